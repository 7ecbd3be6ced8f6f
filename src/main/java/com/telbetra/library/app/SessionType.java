/*
 * Integer codes distinguishing private, group and team chat sessions.
 */
package com.telbetra.library.app;

public class SessionType {
    //私聊
    public static final int PRIVATE= 1001;
    //群聊
    public static final int GROUP = 1002;
    //讨论组
    public static final int TEAM = 1003;
}
