/*
 * Receives either the total unread count or the load error.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

public interface OnTotalUnreadNumLoadListener {
    void onSuccess(int totalUnreadNum);

    void onError(Throwable throwable);
}
