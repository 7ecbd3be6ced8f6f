/*
 * Posts chat notifications under one fixed id and channel. The constructor keeps the application
 * context and, on Android 8.0 and later, registers the channel. notifyChatMessage posts the
 * notification at once. When it gets an avatar URL, it loads the image with Glide and reposts the
 * same builder under the same id with the bitmap as the large icon, which replaces the first
 * notification. clearAll cancels all of the app's notifications.
 */
package com.telbetra.pinbao.refactor.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 发一条通知（Android 8.0 起放在给定的通知渠道里）；有头像地址时加载完再以头像作大图标更新同一条通知
 */
public class NotifyUtil {

    private final Context context;
    /**
     * Every notification from one instance uses this id, so a new message replaces the previous
     * one instead of stacking.
     */
    private final int notifyId;
    private final String channelId;
    private final NotificationManager manager;

    /**
     * @param highImportance 渠道是否为高重要性（弹出横幅）
     */
    public NotifyUtil(Context context, int notifyId, String channelId, String channelName, boolean highImportance) {
        // With the application context, the Glide load follows the app's lifecycle and is not
        // cancelled when an activity closes.
        this.context = context.getApplicationContext();
        this.notifyId = notifyId;
        this.channelId = channelId;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again does not change its importance, so
            // highImportance only takes effect the first time.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    highImportance ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * @param largeIconUrl 头像地址，可为空
     * @param ticker       状态栏提示文字
     */
    public void notifyChatMessage(PendingIntent pendingIntent, int smallIcon, String largeIconUrl, String ticker,
                                  String title, String content, boolean sound, boolean vibrate, boolean lights) {
        // The flags are combined into a bit mask. On Android 8.0 and later the channel's settings
        // decide sound, vibration and lights instead.
        int defaults = 0;
        if (sound) defaults |= NotificationCompat.DEFAULT_SOUND;
        if (vibrate) defaults |= NotificationCompat.DEFAULT_VIBRATE;
        if (lights) defaults |= NotificationCompat.DEFAULT_LIGHTS;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults);
        // Posted before the avatar loads so the message appears at once; setOnlyAlertOnce keeps
        // the later update from sounding or vibrating again.
        manager.notify(notifyId, builder.build());
        if (TextUtils.isEmpty(largeIconUrl)) {
            return;
        }
        // The callback reuses the same builder, so the repost keeps every other field and only
        // adds the large icon.
        Glide.with(context).asBitmap().load(largeIconUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                manager.notify(notifyId, builder.setLargeIcon(resource).build());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 清除本应用的所有通知
     */
    public void clearAll() {
        // cancelAll removes all of this app's notifications, not just this instance's id.
        manager.cancelAll();
    }
}
