/*
 * One bound bank card from the list response. It is Parcelable so it can be handed to a dialog,
 * and its fields are written and read back in one fixed order. The checked flag exists only in
 * memory, so a copy rebuilt from a Parcel always starts unchecked.
 */
package com.telbetra.pinbao.wallet.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定的银行卡（account/self/querybind 列表项），以 Parcelable 传给对话框
 */
public class BindCardBean implements Parcelable {

    private String bankname;
    private String accountno;
    private String accountname;
    private String mobile;
    private String backpic;
    private String identify;
    /**
     * 1 短信验证，2 小额打款验证
     */
    private int verifytype;
    /**
     * false while the card still waits for its second bind step ("继续绑定").
     */
    private boolean bindSuccess;
    /**
     * Selection mark of the withdraw card picker; local only, never sent or parsed.
     */
    private transient boolean checked;

    public String getBankname() {
        return bankname;
    }

    public String getAccountno() {
        return accountno;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBackpic() {
        return backpic;
    }

    public String getIdentify() {
        return identify;
    }

    public int getVerifytype() {
        return verifytype;
    }

    public boolean isBindSuccess() {
        return bindSuccess;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Must mirror writeToParcel exactly: six strings, one int, then one byte; reordering either
     * side silently shifts values into the wrong fields.
     */
    protected BindCardBean(Parcel in) {
        bankname = in.readString();
        accountno = in.readString();
        accountname = in.readString();
        mobile = in.readString();
        backpic = in.readString();
        identify = in.readString();
        verifytype = in.readInt();
        // Stored as a byte, and any nonzero byte reads back as true.
        bindSuccess = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankname);
        dest.writeString(accountno);
        dest.writeString(accountname);
        dest.writeString(mobile);
        dest.writeString(backpic);
        dest.writeString(identify);
        dest.writeInt(verifytype);
        // Written as 1 or 0, since a plain boolean write isn't available on older platform levels.
        dest.writeByte((byte) (bindSuccess ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild cards and card arrays from a Parcel.
     */
    public static final Creator<BindCardBean> CREATOR = new Creator<BindCardBean>() {
        @Override
        public BindCardBean createFromParcel(Parcel in) {
            return new BindCardBean(in);
        }

        @Override
        public BindCardBean[] newArray(int size) {
            return new BindCardBean[size];
        }
    };
}
