package com.telbetra.pinbao.refactor.network.entity.gson.main;

/**
 * 登录密码状态
 */
public class RoleInfoBean {

    /**
     * 1 表示仍是默认密码
     */
    private int isdefaultpass;

    public int getIsdefaultpass() {
        return isdefaultpass;
    }

}
