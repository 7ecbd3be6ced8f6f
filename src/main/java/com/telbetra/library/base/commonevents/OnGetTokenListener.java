/*
 * Reports a fetched QnyTokenEntity, or a failure that carries no detail.
 */
package com.telbetra.library.base.commonevents;

import com.telbetra.library.base.entity.gson.QnyTokenEntity;

public interface OnGetTokenListener {
    void getTokenSuc(QnyTokenEntity token);
    void getTokenFail();
}
