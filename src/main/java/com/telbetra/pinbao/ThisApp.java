/*
 * Application class that, after the base app start-up, initialises seven instant-messaging
 * singletons with the application context. It also supplies a configuration whose token-failure
 * hook logs out, posts an event asking for the channel connection to close, and restarts at the
 * login screen.
 */
package com.telbetra.pinbao;

import android.content.Intent;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.BaseConfiguration;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.refactor.im.IMFriendDbUtil;
import com.telbetra.pinbao.refactor.im.IMGroupDbUtil;
import com.telbetra.pinbao.refactor.im.IMMessageDbUtil;
import com.telbetra.pinbao.refactor.im.IMNotificationUtil;
import com.telbetra.pinbao.refactor.im.IMPrivateDbUtil;
import com.telbetra.pinbao.refactor.im.IMSessionDbUtil;
import com.telbetra.pinbao.refactor.im.IMTeamDbUtil;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.wallet.app.Configuration;

import org.greenrobot.eventbus.EventBus;

/**
 * 品宝 App：提供配置，初始化即时通讯的本地库；token 失效时结束会话并回到登录页
 */
public class ThisApp extends BaseApp {

    @Override
    public void onCreate() {
        // Super runs first, so the base app's setup is done before the messaging stores are
        // initialised.
        super.onCreate();
        // 即时通讯：本地库与通知
        IMMessageDbUtil.getInstance().init(this);
        IMSessionDbUtil.getInstance().init(this);
        IMPrivateDbUtil.getInstance().init(this);
        IMGroupDbUtil.getInstance().init(this);
        IMTeamDbUtil.getInstance().init(this);
        IMFriendDbUtil.getInstance().init(this);
        IMNotificationUtil.getInstance().init(this);
    }

    @Override
    protected BaseConfiguration initConfiguration() {
        return new Configuration() {
            @Override
            public void checkTokenFailed() {
                CommonUsePojo.getInstance().logout();
                // Subscribers on the default EventBus receive this event; the connection is not
                // closed here.
                EventBus.getDefault().post(MessageEvent.newInstance("disconnect_channel_connection"));
                Intent intent = new Intent(getAppContext(), LoginTypeActivity.class);
                // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK
                // drops the existing task, so back cannot return to earlier screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getAppContext().startActivity(intent);
            }
        };
    }
}
