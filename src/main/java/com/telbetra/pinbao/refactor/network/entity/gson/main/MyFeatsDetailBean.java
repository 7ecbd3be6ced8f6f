/*
 * Describes one record of ten fields: mostly strings, plus an int featstype and a long opttime.
 * Besides plain accessors it offers getTimeStr, which renders opttime as text through DateHelper,
 * while getOpttime still returns the raw number.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

import com.telbetra.pinbao.refactor.util.helper.DateHelper;

public class MyFeatsDetailBean {

    private String chanelid;
    private String channelName;
    private String featsname;
    /**
     * An integer kind, unlike the string opttype; nothing here restricts its range.
     */
    private int featstype;
    private String featsvalue;
    private String memo;
    /**
     * Numeric timestamp that getTimeStr formats; it is 0 until set, so an unset record formats
     * whatever DateHelper produces for 0.
     */
    private long opttime;
    private String opttjid;
    private String opttype;
    private String tjid;

    /**
     * Delegates to DateHelper.getTime with the DATE_FORMAT_SFMH pattern. The result comes entirely
     * from that helper and is recomputed on every call, since nothing is cached.
     */
    public String getTimeStr() {
        return DateHelper.getTime(opttime,DateHelper.DATE_FORMAT_SFMH);
    }

    public String getChanelid() {
        return chanelid;
    }

    public void setChanelid(String chanelid) {
        this.chanelid = chanelid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getFeatsname() {
        return featsname;
    }

    public void setFeatsname(String featsname) {
        this.featsname = featsname;
    }

    public int getFeatstype() {
        return featstype;
    }

    public void setFeatstype(int featstype) {
        this.featstype = featstype;
    }

    public String getFeatsvalue() {
        return featsvalue;
    }

    public void setFeatsvalue(String featsvalue) {
        this.featsvalue = featsvalue;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getOpttime() {
        return opttime;
    }

    public void setOpttime(long opttime) {
        this.opttime = opttime;
    }

    public String getOpttjid() {
        return opttjid;
    }

    public void setOpttjid(String opttjid) {
        this.opttjid = opttjid;
    }

    public String getOpttype() {
        return opttype;
    }

    public void setOpttype(String opttype) {
        this.opttype = opttype;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

}
