/*
 * Receives either one loaded team bean or the throwable that ended the load.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;

public interface OnTeamLoadListener {
    void onSuccess(TeamBean team);

    void onError(Throwable throwable);
}
