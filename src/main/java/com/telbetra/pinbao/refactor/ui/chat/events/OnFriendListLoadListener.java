/*
 * Receives either the loaded list of friend beans or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

public interface OnFriendListLoadListener {
    void onSuccess(List<FriendBean> friendList);

    void onError(Throwable throwable);
}
