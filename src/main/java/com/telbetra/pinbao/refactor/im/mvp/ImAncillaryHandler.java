/*
 * Delivers MESSAGE_CONFIRM messages to ImAncillaryPresenter.messageConfirm on this Handler's
 * thread. The presenter is held weakly so queued messages don't keep it alive; if it was
 * collected, or the what code differs, the message is dropped.
 */
package com.telbetra.pinbao.refactor.im.mvp;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ImAncillaryHandler extends Handler {

    //确认消息的指令
    public static final int MESSAGE_CONFIRM = 10001;
    private WeakReference<ImAncillaryPresenter> mWeakReference;

    public ImAncillaryHandler(ImAncillaryPresenter presenter) {
        mWeakReference = new WeakReference<>(presenter);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ImAncillaryPresenter presenter = mWeakReference.get();
        switch (msg.what) {
            case MESSAGE_CONFIRM:
                if (presenter != null) {
                    presenter.messageConfirm();
                }
                break;
        }
    }


}
