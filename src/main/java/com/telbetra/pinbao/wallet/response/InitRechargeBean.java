package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 充值初始化（trade/self/chargeininit）
 */
public class InitRechargeBean extends BaseResponse {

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
