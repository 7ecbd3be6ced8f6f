package com.telbetra.pinbao.refactor.network.entity.gson.main;

/**
 * 短信验证通过后返回的凭证，设置支付密码时带上
 */
public class IdentifyBean {

    private String identify;

    public String getIdentify() {
        return identify;
    }

}
