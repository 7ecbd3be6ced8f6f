/*
 * The verifyno value sits one level down, so read it as getData().getVerifyno(). There are no
 * setters at either level.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 转账/提现第一步发送验证码（trade/self/tradestep1）：verifyno 随验证码一起提交
 */
public class VerifyNoSendBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String verifyno;

        public String getVerifyno() {
            return verifyno;
        }
    }
}
