/*
 * Receives either an unread message count or the load error.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

public interface OnUnreadMsgNumLoadListener {
    void onSuccess(int unreadMsgNum);

    void onError(Throwable throwable);
}
