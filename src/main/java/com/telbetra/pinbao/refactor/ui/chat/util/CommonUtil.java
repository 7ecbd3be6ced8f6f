/*
 * Reports whether external storage is currently mounted, by comparing Environment's state string
 * with MEDIA_MOUNTED.
 */
package com.telbetra.pinbao.refactor.ui.chat.util;

import android.os.Environment;

public class CommonUtil {

    /**
     * 判断是否有sdcard
     */
    public static boolean isSdcardExist() {

        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }
}
