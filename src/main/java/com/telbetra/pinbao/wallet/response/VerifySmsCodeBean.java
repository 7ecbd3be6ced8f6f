/*
 * Reached through getData().getIdentify(). Both the outer response and DataBean expose getters
 * only.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 校验交易账户短信验证码（account/self/verifysmscode）：identify 用于设置支付密码
 */
public class VerifySmsCodeBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String identify;

        public String getIdentify() {
            return identify;
        }
    }
}
