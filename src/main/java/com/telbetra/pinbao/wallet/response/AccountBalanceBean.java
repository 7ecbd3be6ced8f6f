/*
 * Balance response; data wraps the raw balance string, and getBalance formats it through
 * DataUtil.handleDouble1 on every call rather than storing it formatted.
 */
package com.telbetra.pinbao.wallet.response;

import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.pinbao.wallet.util.DataUtil;

/**
 * 账户余额（trade/self/balance）
 */
public class AccountBalanceBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The balance with two decimals (DataUtil.handleDouble1).
     */
    public static class DataBean {
        private String balance;

        public String getBalance() {
            return DataUtil.handleDouble1(balance);
        }
    }
}
