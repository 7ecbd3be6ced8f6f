/*
 * Paged trade-history response. data is a BaseListBean of DataBean rows, and each row is
 * Parcelable so one trade can travel in an Intent or Bundle. A row is parceled in the order
 * transid, tradename, tradeobjname, amountstr, symbol, tradetime, memo.
 */
package com.telbetra.pinbao.wallet.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbetra.library.base.entity.gson.BaseListBean;
import com.telbetra.library.base.entity.gson.BaseResponse;

/**
 * 交易流水（trade/self/tradelist），分页
 */
public class TradingRecordBean extends BaseResponse {

    private BaseListBean<DataBean> data;

    public BaseListBean<DataBean> getData() {
        return data;
    }

    /**
     * One trade. symbol 1 支出, 2 收入; tradetime is in milliseconds.
     */
    public static class DataBean implements Parcelable {
        private String transid;
        private String tradename;
        private String tradeobjname;
        private String amountstr;
        /**
         * Kept as the raw int as read: 1 or 2 per the class comment. Other values pass through
         * without any check.
         */
        private int symbol;
        /**
         * Milliseconds since the epoch, the unit that DateUtils.longToDate and longToDate2 hand to
         * new Date(time).
         */
        private long tradetime;
        private String memo;

        public String getTransid() {
            return transid;
        }

        public String getTradename() {
            return tradename;
        }

        public String getTradeobjname() {
            return tradeobjname;
        }

        public String getAmountstr() {
            return amountstr;
        }

        public int getSymbol() {
            return symbol;
        }

        public long getTradetime() {
            return tradetime;
        }

        public String getMemo() {
            return memo;
        }

        /**
         * Reads in write order, with readInt and readLong matching writeInt and writeLong. A
         * mismatch in type or order shifts every field after it.
         */
        protected DataBean(Parcel in) {
            transid = in.readString();
            tradename = in.readString();
            tradeobjname = in.readString();
            amountstr = in.readString();
            symbol = in.readInt();
            tradetime = in.readLong();
            memo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(transid);
            dest.writeString(tradename);
            dest.writeString(tradeobjname);
            dest.writeString(amountstr);
            dest.writeInt(symbol);
            dest.writeLong(tradetime);
            dest.writeString(memo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the platform rebuild rows from a Parcel, and arrays of rows through newArray.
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
