/*
 * Wraps one int, rel, with plain accessors; it stays 0 until set.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

public class AlterUserAttentionBean {

    private int rel;

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }
}
