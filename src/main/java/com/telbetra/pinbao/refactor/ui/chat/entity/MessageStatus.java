/*
 * Integer codes for a message's send state: success, failure, sending, created.
 */
package com.telbetra.pinbao.refactor.ui.chat.entity;

public class MessageStatus {
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int SENDING = 3;
    public static final int CREATE = 4;
}
