/*
 * Posts a chat notification that, when tapped, opens the main screen with the chat screen on top,
 * carrying the chat's title, head, id and session type as extras. The NotifyUtil built for the
 * most recent notification is kept so clearNotification can clear through it. Nothing is posted
 * before init supplies a Context.
 */
package com.telbetra.pinbao.refactor.im;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.chat.ui.NewChatActivity;
import com.telbetra.pinbao.refactor.ui.main.PinBaoMainActivity;
import com.telbetra.pinbao.refactor.util.NotifyUtil;

public class IMNotificationUtil {

    private static IMNotificationUtil instance;

    private Context mContext;

    private int requestCode = (int) SystemClock.uptimeMillis();
    private NotifyUtil notifyUtil;

    private IMNotificationUtil() {

    }

    public static IMNotificationUtil getInstance() {
        if (instance == null) {
            synchronized (IMNotificationUtil.class) {
                if (instance == null) {
                    instance = new IMNotificationUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * @param title 会话标题
     * @param content 消息简述
     * @param itemId 会话id，其 hashCode 用作通知id
     */
    public void sendNotification(String title, String content, String itemId, int sessionType, String channelId, String channelName, String head) {
        if (mContext == null) {
            return;
        }
        // The item id's hashCode is both the notification id and the PendingIntent request code,
        // so each chat id has its own PendingIntent and FLAG_UPDATE_CURRENT refreshes its extras
        // on later messages.
        int notifyId = itemId.hashCode();
        notifyUtil = new NotifyUtil(mContext, notifyId, channelId, channelName, true);
        Intent intent = new Intent(mContext, NewChatActivity.class);
        intent.putExtra("titleName", title);
        intent.putExtra("head", head);
        intent.putExtra("chatId", itemId);
        intent.putExtra("sessionType", sessionType);

        // getActivities starts both in order, so going back from the chat lands on the main
        // activity.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(mContext, PinBaoMainActivity.class);
        intents[1] = intent;
        // pendingIntent 会保留上次的 intent，因此也要修改 requestCode
        PendingIntent contentIntent = PendingIntent.getActivities(mContext, notifyId,
                intents, PendingIntent.FLAG_UPDATE_CURRENT);
        notifyUtil.notifyChatMessage(contentIntent, R.drawable.ic_launcher, head, "您有一条新通知", title, content, true, true, false);
    }


    /**
     * Clears only through the most recently created NotifyUtil; before any notification it does
     * nothing.
     */
    public void clearNotification() {
        if (notifyUtil != null) {
            notifyUtil.clearAll();
        }
    }


}
