/*
 * Holds a clientid and tjid pair and turns it into a JSON string with Gson.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.im;

import com.google.gson.Gson;

public class PingBean {

    private String clientid;
    private String tjid;

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    /**
     * Returns an empty string rather than null for a null bean. A new Gson is built on each call,
     * and by default it leaves null fields out of the JSON.
     */
    public static String pingBean2Json(PingBean pingBean) {
        if (pingBean != null) {
            Gson gson = new Gson();
            return gson.toJson(pingBean);
        } else {
            return "";
        }
    }
}
