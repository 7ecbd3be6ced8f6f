/*
 * Carries one scanned QR code's details between Android components through a Parcel: three integer
 * fields and seven strings, each with a getter and setter. The Parcel constructor and
 * writeToParcel are mirror images, and CREATOR lets the framework rebuild an instance from a
 * Parcel or size an array of them. The Parcel holds no field names, so both methods must handle
 * every field in the same position.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.qr_code;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeInfoBean implements Parcelable {

    private int busitype;
    private int subtype;
    private int certtype;
    private String accountType;
    private String tjid;
    private String yamt;
    private String head;
    private String name;
    private String h5url;
    private String paramjson;

    /**
     * Reads values back in the exact order writeToParcel wrote them: three ints, then seven
     * strings. A field added, dropped or moved here must change the same way there, or every later
     * value is read into the wrong field.
     */
    protected QrCodeInfoBean(Parcel in) {
        busitype = in.readInt();
        subtype = in.readInt();
        certtype = in.readInt();
        accountType = in.readString();
        tjid = in.readString();
        yamt = in.readString();
        head = in.readString();
        name = in.readString();
        h5url = in.readString();
        paramjson = in.readString();
    }

    /**
     * The framework looks up this static field by name to turn a Parcel back into an object, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<QrCodeInfoBean> CREATOR = new Creator<QrCodeInfoBean>() {
        @Override
        public QrCodeInfoBean createFromParcel(Parcel in) {
            return new QrCodeInfoBean(in);
        }

        @Override
        public QrCodeInfoBean[] newArray(int size) {
            return new QrCodeInfoBean[size];
        }
    };

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public String getParamjson() {
        return paramjson;
    }

    public void setParamjson(String paramjson) {
        this.paramjson = paramjson;
    }

    public int getBusitype() {
        return busitype;
    }

    public void setBusitype(int busitype) {
        this.busitype = busitype;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getCerttype() {
        return certtype;
    }

    public void setCerttype(int certtype) {
        this.certtype = certtype;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getYamt() {
        return yamt;
    }

    public void setYamt(String yamt) {
        this.yamt = yamt;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    /**
     * Zero means the flattened form holds no file descriptors, which is true because only ints and
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor. The flags argument is not
     * used, so the output is the same in every context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(busitype);
        dest.writeInt(subtype);
        dest.writeInt(certtype);
        dest.writeString(accountType);
        dest.writeString(tjid);
        dest.writeString(yamt);
        dest.writeString(head);
        dest.writeString(name);
        dest.writeString(h5url);
        dest.writeString(paramjson);
    }
}
