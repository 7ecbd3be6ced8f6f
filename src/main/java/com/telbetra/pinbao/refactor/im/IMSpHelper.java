package com.telbetra.pinbao.refactor.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.utils.helper.SharedPreHelper;

/**
 * 即时通讯的轻量存储（最新系统通知、通知时间、未处理好友申请数），与登录缓存分开存放
 */
public final class IMSpHelper {

    private static final String FILE_NAME = "im_cache";

    private IMSpHelper() {
    }

    private static SharedPreferences getSharedPre() {
        return BaseApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean saveValue(String key, Object value) {
        return SharedPreHelper.saveValue(getSharedPre(), key, value);
    }

    public static <T> T getValue(String key, Class<T> clazz) {
        return SharedPreHelper.getValue(getSharedPre(), key, clazz);
    }
}
