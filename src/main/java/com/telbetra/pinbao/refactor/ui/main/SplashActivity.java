/*
 * Launch screen. It starts MainService and NewChatService and shows a cached splash image if one
 * was stored. After one second it checks privacy consent. Without consent it shows a popup that
 * neither an outside touch nor Back can dismiss: agreeing saves the flag and continues, and
 * declining closes the screen. Two seconds later it routes to the guide page, login or main screen
 * and finishes. The single timerSubscription field holds whichever timer is pending, and onDestroy
 * unsubscribes it so no navigation happens after destruction.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.widget.PrivacyPopupWindow;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.NewChatService;
import com.telbetra.pinbao.refactor.service.MainService;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SplashActivity extends BaseActivity {
    private ImageView iv_splash;
    private Subscription timerSubscription;

    @Override
    public void initViews() {
        super.initViews();
        iv_splash = findViewById(R.id.iv_splash);
    }

    @Override
    public void initValue() {
        super.initValue();
        // 更新启动图、引导页等登录前展示的数据，供下次启动使用
        startService(new Intent(this, MainService.class));
        // 即时通讯服务：登录后由主界面通知它连接通道
        startService(new Intent(this, NewChatService.class));
        // URL stored under "key_splash". When it is empty, the layout's own image stays.
        String url = AppSpUtil.getValue("key_splash", String.class);
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderProxy.getInstance().displayImage(url, iv_splash, R.drawable.ic_splash_bg);
        }
        // First timer. jumpActivity later overwrites the field after this timer has fired.
        timerSubscription = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showPrivacy());
    }

    private void showPrivacy() {
        // Consent is read on every launch, so the popup reappears until the user agrees.
        if (!AppSpUtil.getValue("key_privacy", Boolean.class)) {
            PrivacyPopupWindow popupWindow = new PrivacyPopupWindow(this);
            new XPopup.Builder(this)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popupWindow).show();

            popupWindow.setOnClickListener(new PrivacyPopupWindow.OnClickListener() {
                @Override
                public void onAgreeClick() {
                    popupWindow.dismiss();
                    // Saving true here skips the popup on later launches.
                    AppSpUtil.saveValue("key_privacy", true);
                    jumpActivity();
                }

                @Override
                public void onDisagreeClick() {
                    // Declining only finishes this screen; the flag stays unset, so the popup
                    // returns next time.
                    finish();
                }

            });
        } else {
            jumpActivity();
        }

    }

    private void jumpActivity() {
        // Replaces the field with the second timer, so onDestroy cancels whichever timer is still
        // pending.
        timerSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> toActivity());
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
    }

    private void toActivity() {
        Class<?> claz;
        // The guide page comes first until its flag is set. After that, login status picks login
        // or the main screen.
        if (!AppSpUtil.getValue("key_guide_page", Boolean.class)) {
            claz = GuidePageActivity.class;
        } else if (!CommonUsePojo.getInstance().getLoginStatus()) {
            claz = LoginTypeActivity.class;
        } else {
            claz = PinBaoMainActivity.class;
        }
        startActivity(new Intent(SplashActivity.this, claz));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_splash;
    }


}
