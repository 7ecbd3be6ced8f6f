/*
 * Response whose payload sits in a nested DataBean, read as getData().getOrderid(). Neither level
 * has a setter.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 快捷支付发送验证码（fastpay/send/verifycode）：返回订单号
 */
public class FastPayVerifyCodeBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderid;

        public String getOrderid() {
            return orderid;
        }
    }
}
