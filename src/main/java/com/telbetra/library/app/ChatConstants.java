/*
 * Chat event key signalling that a deleted group's recent-session entry should be cleared.
 */
package com.telbetra.library.app;

public interface ChatConstants {
    /**
     * 删除群时候，之前最近会话列表清掉
     */
    String DELETE_GROUP_SESSION_RECORD = "delete_group_session_record";
}
