/*
 * Both values live in the nested DataBean, so callers go through getData() before reading tn or
 * orderid. Neither level has a setter.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 充值登记（trade/self/chargeinrecord）：tn 交给银联支付控件，orderid 为订单号
 */
public class RegisterRechargeBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String tn;
        private String orderid;

        public String getTn() {
            return tn;
        }

        public String getOrderid() {
            return orderid;
        }
    }
}
