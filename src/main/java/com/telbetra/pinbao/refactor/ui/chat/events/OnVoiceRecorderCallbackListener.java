/*
 * Receives a finished voice recording's file path and its time length.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

public interface OnVoiceRecorderCallbackListener {
    void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
}
