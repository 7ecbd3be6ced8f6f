/*
 * Both values stay strings as received, and neither has a setter.
 */
package com.telbetra.pinbao.wallet.response;

/**
 * 提现结果：到账金额与手续费
 */
public class WithdrawDepositResultBean {

    private String amt;
    private String fee;

    public String getAmt() {
        return amt;
    }

    public String getFee() {
        return fee;
    }
}
