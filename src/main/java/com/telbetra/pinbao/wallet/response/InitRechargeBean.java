/*
 * Response listing the bank cards usable for recharge. Each ListBean pairs a bank name with a card
 * number.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

import java.util.List;

/**
 * 充值初始化（trade/self/chargeininit）：可用于充值的银行卡
 */
public class InitRechargeBean extends BaseResponse {

    private List<ListBean> data;

    /**
     * Returns the bean's own list, so changes a caller makes to it show in the bean.
     */
    public List<ListBean> getData() {
        return data;
    }

    /**
     * 充值银行卡
     */
    public static class ListBean {
        private String bankname;
        private String cardtno;

        public String getBankname() {
            return bankname;
        }

        public String getCardtno() {
            return cardtno;
        }
    }
}
