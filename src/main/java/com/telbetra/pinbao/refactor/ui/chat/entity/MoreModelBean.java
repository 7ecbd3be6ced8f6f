/*
 * Holds one immutable entry of the chat "more" panel: all four fields are final and set once in
 * the constructor, so an entry cannot change after creation.
 */
package com.telbetra.pinbao.refactor.ui.chat.entity;

import com.telbetra.library.base.commonevents.OnCommonCallBackListener;

/**
 * 聊天“更多”面板的一项：id 作为回调的 type，名称、图标和点击回调
 */
public class MoreModelBean {
    private final int id;
    private final String name;
    private final int img;
    private final OnCommonCallBackListener onCallBackListener;

    /**
     * The constructor validates nothing, so a null name or listener is stored as given and handed
     * back by the getters.
     */
    public MoreModelBean(int id, String name, int img, OnCommonCallBackListener onCallBackListener) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.onCallBackListener = onCallBackListener;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public OnCommonCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }
}
