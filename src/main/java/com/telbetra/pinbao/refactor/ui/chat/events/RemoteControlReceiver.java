/*
 * Receives media-button broadcasts and, for four specific keys, stops the current voice playback
 * through the static VoicePlayOptimized.stopCurrentPlayVoice.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.telbetra.pinbao.refactor.ui.chat.model.VoicePlayOptimized;

/**
 * 媒体按键（耳机线控等）：播放语音时按下暂停、停止或线控键即停止播放
 */
public class RemoteControlReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only key-down events pass, so one press, which delivers both a down and an up event,
        // triggers a single stop; a missing key extra is ignored.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_STOP:
                VoicePlayOptimized.stopCurrentPlayVoice();
                break;
            // Other keys, such as next or previous track, fall through and do nothing.
            default:
                break;
        }
    }
}
