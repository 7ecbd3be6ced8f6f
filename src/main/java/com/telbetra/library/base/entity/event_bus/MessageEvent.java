/*
 * Immutable event holding a string tag and an optional Bundle; instances are created only through
 * newInstance.
 */
package com.telbetra.library.base.entity.event_bus;

import android.os.Bundle;

public class MessageEvent {

    private String tag;
    private Bundle bundle;

    public static MessageEvent newInstance(String tag, Bundle bundle){
        return new MessageEvent(tag, bundle);
    }

    /**
     * Leaves the bundle null, so getBundle callers must handle null.
     */
    public static MessageEvent newInstance(String tag){
        return newInstance(tag, null);
    }

    private MessageEvent(String tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public String getTAG() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
