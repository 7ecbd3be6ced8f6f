/*
 * Holds four strings, chanelid, channelname, sumValue and tjid, behind plain accessors with no
 * conversion.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

public class MyFeatsBean {

    private String chanelid;
    private String channelname;
    /**
     * Kept as text: nothing here parses or formats it as a number, so any arithmetic must convert
     * it first.
     */
    private String sumValue;
    private String tjid;

    public String getChanelid() {
        return chanelid;
    }

    public void setChanelid(String chanelid) {
        this.chanelid = chanelid;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getSumValue() {
        return sumValue;
    }

    public void setSumValue(String sumValue) {
        this.sumValue = sumValue;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }
}
