/*
 * Receives either one loaded message entity or the load error.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.db.MessageEntity;

public interface OnMessageLoadListener {
    void onSuccess(MessageEntity message);

    void onError(Throwable throwable);
}
