/*
 * Plain holder for one bank's display data: seven string fields, each with a getter and setter
 * that store or return the value as is, with no checks or defaults. Every field is null until its
 * setter is called, so callers must handle a missing logo, background or name.
 */
package com.telbetra.pinbao.wallet.pojo;

/**
 * Desc: 银行卡信息
 */
public class BankCardInfo {
    private String abbrname;//银行简称
    private String logopic;//银行logo图标地址

    private String supercode;
    private String bankname;//银行名

    private String id;
    private String backpic;//银行卡背景图
    private String bankcode;//银行代码

    /**
     * Setters accept null and empty strings alike.
     */
    public String getAbbrname() {
        return abbrname;
    }

    public void setAbbrname(String abbrname) {
        this.abbrname = abbrname;
    }

    public String getLogopic() {
        return logopic;
    }

    public void setLogopic(String logopic) {
        this.logopic = logopic;
    }

    public String getSupercode() {
        return supercode;
    }

    public void setSupercode(String supercode) {
        this.supercode = supercode;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }
}
