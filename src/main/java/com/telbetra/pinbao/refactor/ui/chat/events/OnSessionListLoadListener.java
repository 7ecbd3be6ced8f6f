/*
 * Receives either the loaded list of chat session beans or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageChatBean;

import java.util.List;

public interface OnSessionListLoadListener {
    void onSuccess(List<MessageChatBean> sessionList);

    void onError(Throwable throwable);
}
