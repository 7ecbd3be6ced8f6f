/*
 * Broadcast receiver that passes each received context and intent to the listener given at
 * construction. With a null listener, every broadcast is ignored.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {

    private OnReceiverListener listener = null;

    public NoisyAudioStreamReceiver(OnReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (this.listener != null) {
            this.listener.onReceive(context, intent);
        }
    }
}
