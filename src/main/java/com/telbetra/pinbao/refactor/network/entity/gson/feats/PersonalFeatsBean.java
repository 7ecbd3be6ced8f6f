package com.telbetra.pinbao.refactor.network.entity.gson.feats;

/**
 * 个人功劳：勋章图标
 */
public class PersonalFeatsBean {

    private String icon;

    public String getIcon() {
        return icon;
    }

}
