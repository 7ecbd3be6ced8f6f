/*
 * Receives either the loaded list of message entities or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.db.MessageEntity;

import java.util.List;

public interface OnMessageListLoadListener {
    void onSuccess(List<MessageEntity> messageList);

    void onError(Throwable throwable);
}
