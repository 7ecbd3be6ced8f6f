/*
 * Outer holder for DataBean, one bank entry with its name plus the two sort keys, which is
 * Parcelable so it can travel between screens; BankListBean holds a list of these.
 */
package com.telbetra.pinbao.wallet.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 开户银行
 */
public class BankBean {

    /**
     * letter (full pinyin) and firstLetter are filled on the device for sorting and the index.
     */
    public static class DataBean implements Parcelable {
        private String bankname;
        private String letter;
        private String firstLetter;

        public String getBankname() {
            return bankname;
        }

        public String getLetter() {
            return letter;
        }

        /**
         * Only the sort keys have setters; the bank name is fixed once parsed or unparcelled.
         */
        public void setLetter(String letter) {
            this.letter = letter;
        }

        /**
         * "" until set, so names without a letter sort first.
         */
        public String getFirstLetter() {
            return firstLetter == null ? "" : firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        /**
         * Reads in exactly the order writeToParcel writes: name, letter, then first letter.
         * Changing one order without the other puts values in the wrong fields.
         */
        protected DataBean(Parcel in) {
            bankname = in.readString();
            letter = in.readString();
            firstLetter = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankname);
            dest.writeString(letter);
            dest.writeString(firstLetter);
        }

        @Override
        public int describeContents() {
            // No file descriptors are held, so 0.
            return 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild DataBean objects and arrays from a
         * Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
