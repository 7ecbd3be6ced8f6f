/*
 * Process-wide singleton that downloads an update package, shows progress in a notification, then
 * opens the system installer. Callers fill in the context, URL, version text, icons and title
 * through chained setters before startDownLoad; values stay on the shared instance and are reused
 * by later calls. startDownLoad posts one notification, gives DownloadUtil a listener that updates
 * its progress, and its Subscriber switches it to finished or failed. The downloading flag blocks
 * a second start until onCompleted or onError clears it.
 */
package com.telbetra.pinbao.versionupdate.entity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.telbetra.library.utils.FileUtil;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.pinbao.versionupdate.other.DownloadUtil;
import com.telbetra.pinbao.versionupdate.other.ProgressListener;
import com.telbetra.pinbao.versionupdate.utils.MD5Util;

import java.io.File;

import rx.Subscriber;

/**
 * 可选更新：在通知栏显示进度下载安装包（保存为 bunch/md5(地址).apk），下载完成后打开安装界面
 */
public class VersionUpdateConfig {

    private static final String CHANNEL_ID = "app_update";
    /**
     * One fixed id, so every update to this download replaces the same notification instead of
     * adding new ones.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final VersionUpdateConfig INSTANCE = new VersionUpdateConfig();

    private Context context;
    private String downLoadURL;
    private String newVersion;
    private int notificationIconRes;
    private int notificationSmallIconRes;
    private String notificationTitle;
    private boolean downloading = false;

    private VersionUpdateConfig() {
    }

    public static VersionUpdateConfig getInstance() {
        return INSTANCE;
    }

    public VersionUpdateConfig setContext(Context context) {
        // The instance lives for the whole process, so only the application context is kept, not
        // the caller's activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public VersionUpdateConfig setDownLoadURL(String downLoadURL) {
        this.downLoadURL = downLoadURL;
        return this;
    }

    public VersionUpdateConfig setNewVersion(String newVersion) {
        this.newVersion = newVersion;
        return this;
    }

    public VersionUpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public VersionUpdateConfig setNotificationSmallIconRes(int notificationSmallIconRes) {
        this.notificationSmallIconRes = notificationSmallIconRes;
        return this;
    }

    public VersionUpdateConfig setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
        return this;
    }

    /**
     * 开始下载；上一次下载还没结束时不重复下载
     */
    public void startDownLoad() {
        if (downloading) {
            ToastHelper.show("正在下载新版本");
            return;
        }
        downloading = true;
        // The name is derived from the URL, so the same URL always maps to the same file, and a
        // repeat download truncates and rewrites it.
        File file = new File(new File(FileUtil.getParentFile(context), "bunch"), MD5Util.MD5(downLoadURL) + ".apk");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on O and later; creating the channel again on each download is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(notificationSmallIconRes)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notificationIconRes))
                .setContentTitle(notificationTitle)
                .setContentText("正在下载新版本 " + (newVersion == null ? "" : newVersion))
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, true);
        manager.notify(NOTIFICATION_ID, builder.build());

        new DownloadUtil("http://download.example/", new ProgressListener() {
            // Starts at -1 so the first real percentage, even 0, always posts.
            private int lastPercent = -1;

            @Override
            public void onStartDownload(long total) {
            }

            @Override
            public void onProgress(long progress, long total) {
                // With an unknown or zero total the notification stays indeterminate.
                if (total <= 0) {
                    return;
                }
                // The long multiply happens before dividing: 3,500,000 of 10,000,000 bytes gives
                // 35, and fractions are floored.
                int percent = (int) (progress * 100 / total);
                // 进度每变化1%才刷新通知，避免频繁刷新
                if (percent != lastPercent) {
                    lastPercent = percent;
                    builder.setProgress(100, percent, false).setContentText("已下载 " + percent + "%");
                    manager.notify(NOTIFICATION_ID, builder.build());
                }
            }

            @Override
            public void onFail(String error) {
            }

            @Override
            public void onFinishDownload() {
            }
        }).download(downLoadURL, file, new Subscriber() {
            @Override
            public void onCompleted() {
                // Cleared first, so a new start is possible even if building the install intent or
                // notification fails.
                downloading = false;
                Intent install = getInstallIntent(file);
                // The intent never needs changing, so it is marked immutable where the flag
                // exists; apps targeting Android 12 or later must state mutability.
                int flags = PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                builder.setOngoing(false)
                        .setAutoCancel(true)
                        .setProgress(0, 0, false)
                        .setContentText("下载完成，点击安装")
                        .setContentIntent(PendingIntent.getActivity(context, 0, install, flags));
                manager.notify(NOTIFICATION_ID, builder.build());
                // The intent carries FLAG_ACTIVITY_NEW_TASK, which starting from an application
                // context requires.
                context.startActivity(install);
            }

            @Override
            public void onError(Throwable e) {
                downloading = false;
                builder.setOngoing(false)
                        .setAutoCancel(true)
                        .setProgress(0, 0, false)
                        .setContentText("下载失败");
                manager.notify(NOTIFICATION_ID, builder.build());
                ToastHelper.show("新版本下载失败");
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private Intent getInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // The package-archive MIME type routes the intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
