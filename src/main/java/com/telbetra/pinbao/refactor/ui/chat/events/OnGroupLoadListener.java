/*
 * Receives either one loaded group chat bean or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;

public interface OnGroupLoadListener {
    void onSuccess(GroupChatBean group);

    void onError(Throwable throwable);
}
