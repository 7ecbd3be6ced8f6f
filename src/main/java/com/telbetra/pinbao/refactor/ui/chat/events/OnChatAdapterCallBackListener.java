package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;

/**
 * 聊天Adapter回调接口
 */

public interface OnChatAdapterCallBackListener {

    /**
     * 点击查看用户的个人资料
     *
     * @param userId
     */
    void toPersonalData(String userId);

    /**
     * 点击处理专家的申请
     *
     * @param type
     * @param messageBean
     */
    void handleMasterRelation(String type, MessageBean messageBean);
}
