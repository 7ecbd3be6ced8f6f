/*
 * The callback that NoisyAudioStreamReceiver hands each broadcast context and intent to.
 */
package com.telbetra.pinbao.refactor.ui.chat.events;

import android.content.Context;
import android.content.Intent;

public interface OnReceiverListener {
    void onReceive(Context context, Intent intent);
}
