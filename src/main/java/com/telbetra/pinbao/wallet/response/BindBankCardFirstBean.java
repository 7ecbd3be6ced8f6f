/*
 * Keeps the identifier and verification type returned by the first binding step, for use in the
 * second.
 */
package com.telbetra.pinbao.wallet.response;

/**
 * 绑卡第一步（account/self/bindstep1/automatic）：identify 用于第二步，certtype 1 短信验证、2 小额打款验证
 */
public class BindBankCardFirstBean {

    private String identify;
    private int certtype;

    public String getIdentify() {
        return identify;
    }

    public int getCerttype() {
        return certtype;
    }
}
