/*
 * Holds the result of a subscribe or unsubscribe call: the target id, its subscriber total and the
 * new state.
 */
package com.telbetra.pinbao.channel.response;

import java.io.Serializable;

public class AttentionBean implements Serializable {
    /**
     * 频道对象id，id在分组ID为1时为用户版图号，id在分组ID为2时为频道id
     **/
    private String qunid;
    /**
     * 关注数
     **/
    private int concernsTotal;
    /**
     * 关注状态，1为关注，2为取消关注
     **/
    private int state;

    public String getQunid() {
        return qunid;
    }

    public void setQunid(String qunid) {
        this.qunid = qunid;
    }

    public int getConcernsTotal() {
        return concernsTotal;
    }

    public void setConcernsTotal(int concernsTotal) {
        this.concernsTotal = concernsTotal;
    }

    /**
     * 1 means subscribed and 2 unsubscribed per the field note. An absent value leaves 0, which
     * matches neither.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
