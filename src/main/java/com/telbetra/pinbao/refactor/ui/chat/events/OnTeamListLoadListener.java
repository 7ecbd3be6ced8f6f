/*
 * Receives either the loaded list of team beans or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

import java.util.List;

public interface OnTeamListLoadListener {
    void onSuccess(List<TeamBean> teamList);

    void onError(Throwable throwable);
}
