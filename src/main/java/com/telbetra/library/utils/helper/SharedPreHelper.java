/*
 * Typed key-value storage over one SharedPreferences file. saveValue picks the editor method from
 * the runtime type of the value, and getValue picks the getter from a requested class. Overloads
 * of both accept any SharedPreferences in place of the login file. Writes use commit, which blocks
 * until the data is on disk.
 */
package com.telbetra.library.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.telbetra.library.app.BaseApp;

/**
 * 登录会话的存储，文件名取自配置的 LOGIN_CACHE_FILE_NAME，退出登录时整体清空
 */
public final class SharedPreHelper {

    private SharedPreHelper() {
    }

    /**
     * The file is looked up on every call, so the configured name is read each time rather than
     * cached here.
     */
    private static SharedPreferences getSharedPre() {
        return BaseApp.getAppContext().getSharedPreferences(
                BaseApp.getConfiguration().LOGIN_CACHE_FILE_NAME(), Context.MODE_PRIVATE);
    }

    public static boolean saveValue(String key, Object value) {
        return saveValue(getSharedPre(), key, value);
    }

    /** Stores a String, Integer, Boolean, Long or Float in the given file; null removes the key. */
    public static boolean saveValue(SharedPreferences preferences, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A value of any type other than these five and null changes nothing, but commit still
        // runs and its result is returned.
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
        // commit returns false when the write to disk fails.
        return editor.commit();
    }

    public static <T> T getValue(String key, Class<T> clazz) {
        return getValue(getSharedPre(), key, clazz);
    }

    /**
     * 没存过的键：String 为 ""，数字为 -1，Boolean 为 false
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(SharedPreferences preferences, String key, Class<T> clazz) {
        if (String.class.equals(clazz)) {
            // Reading a stored value with the wrong class, such as Integer for a saved String,
            // throws ClassCastException from SharedPreferences.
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
        // Any class outside the five supported ones is rejected here.
        throw new IllegalArgumentException("unknown class for SharedPreferences: " + clazz);
    }

    public static boolean clearAll() {
        // Removes every key in the login file, not only the keys this helper wrote.
        return getSharedPre().edit().clear().commit();
    }
}
