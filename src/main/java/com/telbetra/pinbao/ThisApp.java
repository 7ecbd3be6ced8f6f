package com.telbetra.pinbao;

import android.content.Intent;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.BaseConfiguration;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.pinbao.refactor.ui.main.LoginTypeActivity;
import com.telbetra.pinbao.wallet.app.Configuration;

import org.greenrobot.eventbus.EventBus;

/**
 * 品宝 App：提供配置；token 失效时结束会话并回到登录页
 */
public class ThisApp extends BaseApp {

    @Override
    protected BaseConfiguration initConfiguration() {
        return new Configuration() {
            @Override
            public void checkTokenFailed() {
                CommonUsePojo.getInstance().logout();
                EventBus.getDefault().post(MessageEvent.newInstance("disconnect_channel_connection"));
                Intent intent = new Intent(getAppContext(), LoginTypeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getAppContext().startActivity(intent);
            }
        };
    }
}
