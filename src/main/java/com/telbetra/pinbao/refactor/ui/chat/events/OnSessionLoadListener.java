/*
 * Receives either one loaded session entity or the load error.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.db.SessionEntity;

public interface OnSessionLoadListener {
    void onSuccess(SessionEntity session);

    void onError(Throwable throwable);
}
