/*
 * Wraps one private SharedPreferences file, named by SHARED_FILE_NAME and opened through the
 * application context, behind static methods for typed values, key checks, removal and clearing.
 * Serializable objects are Java-serialized, Base64-encoded and saved as a String under their key,
 * so saveSerialize and getDeSerialization must be used as a pair for the same key. Each write
 * opens a fresh Editor and calls commit, which writes synchronously and returns whether the write
 * succeeded.
 */
package com.telbetra.pinbao.refactor.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;

import com.telbetra.pinbao.ThisApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * 全局存储帮助类
 */

public final class AppSpUtil {

    private static final String SHARED_FILE_NAME = "PinBaoApp";

    private AppSpUtil() {
        // Throwing here stops instantiation even through reflection, so the class is used only
        // through its static methods.
        throw new RuntimeException("this class don't allow to instated ! ");
    }

    /**
     * The preferences are looked up again on every call, so callers never hold a reference.
     */
    private static SharedPreferences getSharedPre() {
        return ThisApp.getAppContext().getSharedPreferences(SHARED_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static Editor getEditor() {
        return getSharedPre().edit();
    }

    /**
     * Only String, Integer, Float, Boolean and Long are written; any other type, including null,
     * is skipped, but commit still runs, so the returned flag does not show that the value was
     * stored.
     */
    public static boolean saveValue(String key, Object value) {
        Editor editor = getEditor();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        return editor.commit();
    }

    /**
     * A missing key gives a default: an empty string for String, -1 for Integer, Float and Long,
     * and false for Boolean, so a stored -1 looks the same as absence and contains must tell them
     * apart.
     */
    public static <T> T getValue(String key, Class<T> clazz) {
        SharedPreferences preferences = getSharedPre();
        if (String.class.equals(clazz)) {
            return (T) preferences.getString(key, "");
        } else if (Integer.class.equals(clazz)) {
            return (T) (Integer) preferences.getInt(key, -1);
        } else if (Float.class.equals(clazz)) {
            return (T) (Float) preferences.getFloat(key, -1f);
        } else if (Long.class.equals(clazz)) {
            return (T) (Long) preferences.getLong(key, -1L);
        } else if (Boolean.class.equals(clazz)) {
            return (T) (Boolean) preferences.getBoolean(key, false);
        } else {
            // Any other class, for example Double, ends here instead of returning a value.
            throw new NullPointerException("unknown Class to get value for SharedPreference ");
        }
    }

    /**
     * 判断主键是否存在sharedPreference
     *
     * @param key 主键
     * @return if true, exist;otherwise not exist
     */
    public static boolean contains(String key) {
        return getSharedPre().contains(key);
    }

    /**
     * 根据主键删除保存在sharedPreference中的相应内容
     *
     * @return if true, delete success;otherwise delete failure
     */
    public static boolean delete(String key) {
        return getEditor().remove(key).commit();
    }

    /**
     * 清理sharedPreference
     *
     * @return if true ,delete success;otherwise delete failure
     */
    public static boolean clearAll() {
        return getEditor().clear().commit();
    }

    /**
     * 保存对象类型数据
     * 将对象序列化为byte数组
     */
    public static <T> boolean saveSerialize(String key, T obj) {
        // A null obj also fails this instanceof check and throws.
        if (!(obj instanceof Serializable)) {
            throw new IllegalStateException("obj must implements Serializable");
        }
        // If serialize fails it returns null, which saveValue skips while still committing, so
        // nothing is stored under the key.
        return saveValue(key, serialize(obj));
    }

    /**
     * 获取对象类型
     */
    public static <T> T getDeSerialization(String key) {
        // A missing key reads as an empty string, so getDeSerialization returns null.
        String result = getValue(key, String.class);
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            // T is inferred from the caller's assignment, so a stored object of another type fails
            // with ClassCastException where the result is used.
            return deSerialization(result);
        }
    }

    /**
     * 序列化对象
     */
    private static <T> String serialize(T object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // 将字节流编码成base64的字符窜
            String result = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                byteArrayOutputStream.close();
                // The null check covers the case where the ObjectOutputStream constructor threw
                // before assignment.
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 反序列化对象
     */
    private static <T> T deSerialization(String string) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the catch
        // blocks below do not handle.
        byte[] mobileBytes = Base64.decode(string, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            return (T) objectInputStream.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {

                byteArrayInputStream.close();
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after any caught stream or class-loading failure, so the caller sees the same
        // null as for a missing key.
        return null;
    }

}
