package com.telbetra.pinbao.refactor.network.entity.gson.main;

import java.io.Serializable;

/**
 * 登录历史记录（账号或手机号 + 最近登录时间），序列化保存在本地
 */
public class HistoryBean implements Serializable {

    private String account;
    /**
     * 最近登录时间（毫秒）
     */
    private long time;

    public HistoryBean(String account, long time) {
        this.account = account;
        this.time = time;
    }

    public String getAccount() {
        return account;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
