/*
 * Receives either one loaded team member entity or the load error.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.db.TeamMemberEntity;

public interface OnTeamMemberLoadListener {
    void onSuccess(TeamMemberEntity teamMember);

    void onError(Throwable throwable);
}
