/*
 * Shows short toasts with the application context, so no Activity is held; null or empty messages
 * are skipped.
 */
package com.telbetra.library.utils.helper;

import android.text.TextUtils;
import android.widget.Toast;

import com.telbetra.library.app.BaseApp;

/**
 * 全局 Toast，空消息不显示
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(BaseApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
