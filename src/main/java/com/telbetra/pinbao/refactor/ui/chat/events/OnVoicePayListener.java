/*
 * Playback callbacks for start, stop, completion and error. The boolean from onError is what the
 * player's error listener returns.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import android.media.MediaPlayer;

public interface OnVoicePayListener {
    void startPlay();
    void stopPlay();
    void onCompletion();
    boolean onError(MediaPlayer mp, int what, int extra);
}
