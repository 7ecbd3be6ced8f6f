/*
 * Called with a voice file's path, name and time value so it can be sent.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

public interface OnSendVoiceClickListener {
    void onSendVoiceClick(String filePath, String fileName, int time);
}
