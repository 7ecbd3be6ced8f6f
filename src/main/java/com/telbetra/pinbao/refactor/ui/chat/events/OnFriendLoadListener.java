/*
 * Receives either one loaded friend bean or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

public interface OnFriendLoadListener {
    void onSuccess(FriendBean friend);

    void onError(Throwable throwable);
}
