/*
 * Holds a balance, three flags (done, open and permit) and lunch and supper start and end times as
 * strings. It can be written to an Android Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor must handle the same eight fields in the same order, because the Parcel
 * stores values by position, not by name.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.meal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 营养膳食数据
 */

public class MealData implements Parcelable {

    private String balance;
    private boolean done;
    private String lunchendtime;
    private String lunchstarttime;
    private boolean open;
    private boolean permit;
    private String supperendtime;
    private String supperstarttime;

    /**
     * Reads fields back in exactly the order writeToParcel wrote them, treating any nonzero byte
     * as true. Because this is the only declared constructor, Java supplies no no-argument one.
     */
    protected MealData(Parcel in) {
        balance = in.readString();
        done = in.readByte() != 0;
        lunchendtime = in.readString();
        lunchstarttime = in.readString();
        open = in.readByte() != 0;
        permit = in.readByte() != 0;
        supperendtime = in.readString();
        supperstarttime = in.readString();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the protected constructor, and
     * newArray returns an array of the given size with every slot null.
     */
    public static final Creator<MealData> CREATOR = new Creator<MealData>() {
        @Override
        public MealData createFromParcel(Parcel in) {
            return new MealData(in);
        }

        @Override
        public MealData[] newArray(int size) {
            return new MealData[size];
        }
    };

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getLunchendtime() {
        return lunchendtime;
    }

    public void setLunchendtime(String lunchendtime) {
        this.lunchendtime = lunchendtime;
    }

    public String getLunchstarttime() {
        return lunchstarttime;
    }

    public void setLunchstarttime(String lunchstarttime) {
        this.lunchstarttime = lunchstarttime;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isPermit() {
        return permit;
    }

    public void setPermit(boolean permit) {
        this.permit = permit;
    }

    public String getSupperendtime() {
        return supperendtime;
    }

    public void setSupperendtime(String supperendtime) {
        this.supperendtime = supperendtime;
    }

    public String getSupperstarttime() {
        return supperstarttime;
    }

    public void setSupperstarttime(String supperstarttime) {
        this.supperstarttime = supperstarttime;
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeByte((byte) (done ? 1 : 0));
        dest.writeString(lunchendtime);
        dest.writeString(lunchstarttime);
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeByte((byte) (permit ? 1 : 0));
        dest.writeString(supperendtime);
        dest.writeString(supperstarttime);
    }


}
