/*
 * Carries two amount strings, amt and balance, and is Serializable. Setters store the raw text,
 * but each getter returns it passed through DataUtil.handleDouble1, so a get need not echo what
 * was set.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

import com.telbetra.pinbao.refactor.util.DataUtil;

import java.io.Serializable;

public class AccountBalanceBean implements Serializable {

    private String amt;
    private String balance;

    public String getAmt() {
        return DataUtil.handleDouble1(amt);
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBalance() {
        return DataUtil.handleDouble1(balance);
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
