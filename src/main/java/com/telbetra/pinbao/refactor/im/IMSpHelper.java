package com.telbetra.pinbao.refactor.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbetra.library.app.BaseApp;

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
        SharedPreferences.Editor editor = getSharedPre().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        }
        return editor.commit();
    }

    /**
     * 没存过的键：String 为 ""，数字为 -1，Boolean 为 false
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key, Class<T> clazz) {
        SharedPreferences preferences = getSharedPre();
        if (String.class.equals(clazz)) {
            return (T) preferences.getString(key, "");
        } else if (Integer.class.equals(clazz)) {
            return (T) (Integer) preferences.getInt(key, -1);
        } else if (Boolean.class.equals(clazz)) {
            return (T) (Boolean) preferences.getBoolean(key, false);
        } else if (Long.class.equals(clazz)) {
            return (T) (Long) preferences.getLong(key, -1L);
        } else if (Float.class.equals(clazz)) {
            return (T) (Float) preferences.getFloat(key, -1f);
        }
        throw new IllegalArgumentException("unknown class for SharedPreferences: " + clazz);
    }
}
