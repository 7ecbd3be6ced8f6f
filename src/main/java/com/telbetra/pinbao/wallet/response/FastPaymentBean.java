/*
 * Carries a fast-pay order to another screen as a Parcelable. The four strings phone, amt, orderid
 * and bindid are written and read back in that one fixed order. There are no setters, and the only
 * constructor takes a Parcel.
 */
package com.telbetra.pinbao.wallet.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 快捷支付订单，传给验证码页：金额、订单号、绑卡 id 与预留手机号
 */
public class FastPaymentBean implements Parcelable {

    private String phone;
    private String amt;
    private String orderid;
    private String bindid;

    public String getPhone() {
        return phone;
    }

    public String getAmt() {
        return amt;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getBindid() {
        return bindid;
    }

    /**
     * The read order must match writeToParcel exactly. All four fields are strings, so swapping
     * two lines raises no error: it silently puts, say, the amount into orderid.
     */
    protected FastPaymentBean(Parcel in) {
        phone = in.readString();
        amt = in.readString();
        orderid = in.readString();
        bindid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(amt);
        dest.writeString(orderid);
        dest.writeString(bindid);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no content flags.
        return 0;
    }

    public static final Creator<FastPaymentBean> CREATOR = new Creator<FastPaymentBean>() {
        @Override
        public FastPaymentBean createFromParcel(Parcel in) {
            return new FastPaymentBean(in);
        }

        @Override
        public FastPaymentBean[] newArray(int size) {
            return new FastPaymentBean[size];
        }
    };
}
