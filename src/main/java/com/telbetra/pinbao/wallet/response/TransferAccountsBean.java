/*
 * Read-only Parcelable holding one transfer request. Its seven strings travel in a single fixed
 * order and come back through CREATOR on the receiving screen. No setters exist, and the only
 * constructor reads a Parcel.
 */
package com.telbetra.pinbao.wallet.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 转账申请，传给验证码页：收款人 totjid/accountName，金额、备注、付款卡，以及验密得到的 identify
 */
public class TransferAccountsBean implements Parcelable {

    private String phone;
    /**
     * Passed through as plain text. Nothing in this bean checks it.
     */
    private String identify;
    private String totjid;
    private String accountName;
    /**
     * The amount stays a string, keeping whatever text and scale it was built with.
     * DataUtil.handleDouble1 can bring such text to two decimals.
     */
    private String amt;
    private String memo;
    private String bankCardNo;

    public String getPhone() {
        return phone;
    }

    public String getIdentify() {
        return identify;
    }

    public String getTotjid() {
        return totjid;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAmt() {
        return amt;
    }

    public String getMemo() {
        return memo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    /**
     * The read order is phone, identify, totjid, accountName, amt, memo, bankCardNo, matching
     * writeToParcel. A new field has to go in at the same place in both methods.
     */
    protected TransferAccountsBean(Parcel in) {
        phone = in.readString();
        identify = in.readString();
        totjid = in.readString();
        accountName = in.readString();
        amt = in.readString();
        memo = in.readString();
        bankCardNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(identify);
        dest.writeString(totjid);
        dest.writeString(accountName);
        dest.writeString(amt);
        dest.writeString(memo);
        dest.writeString(bankCardNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The entry point the platform uses to rebuild this bean from a Parcel.
     */
    public static final Creator<TransferAccountsBean> CREATOR = new Creator<TransferAccountsBean>() {
        @Override
        public TransferAccountsBean createFromParcel(Parcel in) {
            return new TransferAccountsBean(in);
        }

        @Override
        public TransferAccountsBean[] newArray(int size) {
            return new TransferAccountsBean[size];
        }
    };
}
