/*
 * Single callback passing an int result code with a QnyTokenEntity.
 */
package com.telbetra.library.base.commonevents;

import com.telbetra.library.base.entity.gson.QnyTokenEntity;

public interface OnTokenListener {

    void onToken(int result, QnyTokenEntity qnyTokenEntity);
}
