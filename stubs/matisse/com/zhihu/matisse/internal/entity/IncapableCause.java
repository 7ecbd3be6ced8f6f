// Stand-in for the Zhihu Matisse image picker (not served by any registry); only the members
// this app calls. Why a filter refuses an item; its message is shown to the user.
package com.zhihu.matisse.internal.entity;

public final class IncapableCause {

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
