/*
 * A lazily created singleton triggers device vibration, either as one pulse or as a timed pattern.
 * Each call looks up the Vibrator system service from the Context passed in. From API 26 it uses
 * VibrationEffect, and below that it falls back to the older vibrate overloads.
 */
package com.telbetra.pinbao.refactor.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * 震动管理类
 **/
public class VibrateManager {

    private static VibrateManager instance;

    private VibrateManager() {
    }

    /**
     * 获取单例
     *
     * @return instance
     */
    public static VibrateManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (VibrateManager.class) {
                if (instance == null) {
                    instance = new VibrateManager();
                }
            }
        }
        return instance;
    }

    /***
     * 一次震动
     * @param context
     * @param milliseconds 时长ms
     */
    public void vibrate(Context context, long milliseconds) {

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // 判断Android版本是否是8.0或8.0以上
        if (Build.VERSION.SDK_INT >= 26) {
            // DEFAULT_AMPLITUDE leaves the vibration strength to the device.
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * 规律性震动
     * 按 停止：震动：停止：震动 的时间规律
     * long patter = {1000, 2000, 1000, 1000};  停止1000ms   震动2000ms    停止1000ms      震动1000ms
     * repeat  为true时从下标1开始一直重复震动    为false时只震动一次
     *
     * @param context
     * @param patter
     * @param repeat
     */
    public void vibrate(Context context, long[] patter, boolean repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // 判断Android版本是否是8.0或8.0以上
        if (Build.VERSION.SDK_INT >= 26) {
            // A repeat index of 1 loops back to the first vibrate entry, so the opening pause at
            // index 0 plays only once; -1 plays the pattern a single time.
            vibrator.vibrate(VibrationEffect.createWaveform(patter, repeat ? 1: -1));
        } else {
            vibrator.vibrate(patter, repeat ? 1 : -1);
        }
    }
}
