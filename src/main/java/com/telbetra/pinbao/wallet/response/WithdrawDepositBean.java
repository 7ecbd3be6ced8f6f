/*
 * Mutable Parcelable for a withdrawal request. It is built empty, filled through setters, then
 * parceled as five strings in a fixed order and rebuilt by CREATOR on the next screen.
 */
package com.telbetra.pinbao.wallet.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提现申请，从提现页传给验证码页
 */
public class WithdrawDepositBean implements Parcelable {

    private String phone;
    private String identify;
    /**
     * Amount as text. No format or range check is made here.
     */
    private String amt;
    private String bankCardNo;
    private String bankInfo;

    /**
     * Public empty constructor, needed because the Parcel constructor is protected. Every field
     * stays null until its setter runs, and a null string survives the parcel round trip as null.
     */
    public WithdrawDepositBean() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * 银行名（卡号后四位），显示在提现结果页
     */
    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    /**
     * Reads phone, identify, amt, bankCardNo and bankInfo in exactly the write order. All five are
     * strings, so a swapped line would not fail; it would only mix the values.
     */
    protected WithdrawDepositBean(Parcel in) {
        phone = in.readString();
        identify = in.readString();
        amt = in.readString();
        bankCardNo = in.readString();
        bankInfo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(identify);
        dest.writeString(amt);
        dest.writeString(bankCardNo);
        dest.writeString(bankInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WithdrawDepositBean> CREATOR = new Creator<WithdrawDepositBean>() {
        @Override
        public WithdrawDepositBean createFromParcel(Parcel in) {
            return new WithdrawDepositBean(in);
        }

        @Override
        public WithdrawDepositBean[] newArray(int size) {
            return new WithdrawDepositBean[size];
        }
    };
}
