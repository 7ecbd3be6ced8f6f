/*
 * Holds only the transferred amount, as text, with no setter.
 */
package com.telbetra.pinbao.wallet.response;

/**
 * 转账结果
 */
public class TransferAccountsResultBean {

    private String amt;

    public String getAmt() {
        return amt;
    }
}
