/*
 * Receives either the loaded list of group chat beans or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;

import java.util.List;

public interface OnGroupListLoadListener {
    void onSuccess(List<GroupChatBean> groupList);

    void onError(Throwable throwable);
}
