/*
 * Holds five values behind plain accessors: messageId, fromTjid and toTjid as strings, and two
 * separate ints, mtype and type.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

/**
 * 消息接收确认参数
 */

public class ReceiveBean {

    private String messageId;
    private String fromTjid;
    /**
     * Distinct from type below; both ints default to 0 until set, and nothing here restricts their
     * values.
     */
    private int mtype;
    private String toTjid;
    private int type;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFromTjid() {
        return fromTjid;
    }

    public void setFromTjid(String fromTjid) {
        this.fromTjid = fromTjid;
    }

    public int getMtype() {
        return mtype;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public String getToTjid() {
        return toTjid;
    }

    public void setToTjid(String toTjid) {
        this.toTjid = toTjid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
