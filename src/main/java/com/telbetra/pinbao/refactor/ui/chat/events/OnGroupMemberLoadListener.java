/*
 * Receives either one loaded group member entity or the load error.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.db.GroupMemberEntity;

public interface OnGroupMemberLoadListener {
    void onSuccess(GroupMemberEntity groupMember);

    void onError(Throwable throwable);
}
