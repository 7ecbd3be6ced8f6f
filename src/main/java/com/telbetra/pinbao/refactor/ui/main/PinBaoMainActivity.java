package com.telbetra.pinbao.refactor.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lxj.xpopup.XPopup;
import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.entity.gson.VersionBean;
import com.telbetra.library.base.fragment.BaseFragment;
import com.telbetra.library.utils.FileUtil;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.AppUpdatePopupWindow;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.ThisApp;
import com.telbetra.pinbao.channel.ChannelFragment;
import com.telbetra.pinbao.refactor.im.IMSessionDbUtil;
import com.telbetra.pinbao.refactor.ui.chat.events.OnTotalUnreadNumLoadListener;
import com.telbetra.pinbao.refactor.ui.main.home.HomePageFragment;
import com.telbetra.pinbao.refactor.ui.main.mine.MineFragment;
import com.telbetra.pinbao.refactor.ui.main.mvp.IPinBaoMain;
import com.telbetra.pinbao.refactor.ui.main.mvp.PinBaoMainPresenter;
import com.telbetra.pinbao.refactor.ui.message.fragment.MessageMainFragment;
import com.telbetra.pinbao.refactor.util.DataUtil;
import com.telbetra.pinbao.refactor.util.VersionUtil;
import com.telbetra.pinbao.refactor.util.builder.DialogControl;
import com.telbetra.pinbao.refactor.util.builder.MyDialog;
import com.telbetra.pinbao.versionupdate.entity.VersionUpdateConfig;
import com.telbetra.pinbao.versionupdate.other.DownloadUtil;
import com.telbetra.pinbao.versionupdate.other.ProgressListener;
import com.telbetra.pinbao.versionupdate.utils.MD5Util;

import java.io.File;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 主界面
 */
public class PinBaoMainActivity extends BaseMvpActivity<IPinBaoMain.IPresenter> implements IPinBaoMain.IView {

    private BottomNavigationView bottomNavigationView;
    private TextView unreadMsgNum;

    private BaseFragment[] fragments = new BaseFragment[4];
    private int currentIndex = 0;
    private int index = 0;

    @Override
    protected IPinBaoMain.IPresenter createPresenter() {
        return new PinBaoMainPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_pin_bao_main;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initStatusBar() {
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
        if (!StatusBarHelper.setStatusBarDarkTheme(this, true))
            StatusBarHelper.setStatusBarColor(this, 0x55000000);
    }

    @Override
    public void initViews() {
        super.initViews();
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        bunchDir = new File(FileUtil.getParentFile(this), "bunch");
        LogUtils.e("hhh", "bunchDir.getPath()= " + bunchDir);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.tab_home_page:
                    cutFragment(0);
                    if (!StatusBarHelper.setStatusBarDarkTheme(PinBaoMainActivity.this, true))
                        StatusBarHelper.setStatusBarColor(PinBaoMainActivity.this, 0x55000000);
                    return true;
                case R.id.tab_channel:
                    cutFragment(1);
                    if (!StatusBarHelper.setStatusBarDarkTheme(PinBaoMainActivity.this, true))
                        StatusBarHelper.setStatusBarColor(PinBaoMainActivity.this, 0x55000000);
                    return true;
                case R.id.tab_message:
                    cutFragment(2);
                    if (!StatusBarHelper.setStatusBarDarkTheme(PinBaoMainActivity.this, true))
                        StatusBarHelper.setStatusBarColor(PinBaoMainActivity.this, 0x55000000);
                    return true;
                case R.id.tab_mine:
                    cutFragment(3);
                    if (!StatusBarHelper.setStatusBarDarkTheme(PinBaoMainActivity.this, true))
                        StatusBarHelper.setStatusBarColor(PinBaoMainActivity.this, 0x55000000);
                    return true;
            }
            return false;
        });
        disableShiftMode(bottomNavigationView);
    }

    @Override
    public void initValue() {
        super.initValue();
        initUnreadMsgTextView();
        initFragments();
        // 首页进来就开始连接通道
        EventBus.getDefault().post(MessageEvent.newInstance("start_channel_connection"));
        //获取版本号
        mPresenter.getVersion();
        setUnreadMsgNum();
    }

    private void initUnreadMsgTextView() {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView view = (BottomNavigationItemView) menuView.getChildAt(2);
        View unreadView = View.inflate(PinBaoMainActivity.this, R.layout.layout_unread_num, null);
        unreadMsgNum = unreadView.findViewById(R.id.tv_unread_num);
        view.addView(unreadView);
    }

    /**
     * 初始化 Fragment 根据情况，看是否要恢复之前的
     */
    private void initFragments() {
        HomePageFragment fragment = findFragment(HomePageFragment.class);
        if (fragment == null) {
            fragments[0] = new HomePageFragment();
            fragments[1] = new ChannelFragment();
            fragments[2] = new MessageMainFragment();
            fragments[3] = new MineFragment();
            loadMultipleRootFragment(R.id.fl_container, currentIndex, fragments[0], fragments[1], fragments[2], fragments[3]);
        } else {
            fragments[0] = fragment;
            fragments[1] = findFragment(ChannelFragment.class);
            fragments[2] = findFragment(MessageMainFragment.class);
            fragments[3] = findFragment(MineFragment.class);
        }
    }

    private void setUnreadMsgNum() {
        IMSessionDbUtil.getInstance().getTotalUnreadNum(new OnTotalUnreadNumLoadListener() {
            @Override
            public void onSuccess(int num) {
                unreadMsgNum.setText(DataUtil.getUnreadMsgNum(num));
                unreadMsgNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable err) {
                unreadMsgNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 切换 fragment
     *
     * @param ind index
     */
    private void cutFragment(int ind) {
        index = ind;
        if (index != currentIndex)
            showHideFragment(fragments[index]);
        currentIndex = index;
    }

    private boolean isExit;
    @SuppressLint("RestrictedApi")
    public void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            // private boolean mShiftingMode = true; this is why we are using reflection
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.getTAG(), "update_login_account")) {
            setUnreadMsgNum();
        } else if (TextUtils.equals(messageEvent.getTAG(), "update_undisposed_friend_num")) {
            setUnreadMsgNum();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isExit) finish();
            else {
                ToastHelper.show("再按一次退出程序");
                isExit = true;
                new Handler().postDelayed(() -> isExit = false, 2000);
            }
        } else return super.onKeyDown(keyCode, event);
        return true;
    }

    private VersionBean versionBean;

    @Override
    public void getVersion2View(VersionBean versionBeans) {
        this.versionBean = versionBeans;
        if (versionBean != null) {
            int code = Integer.parseInt(versionBean.getCode());
            if (code <= VersionUtil.getVersionCode(this)) {
                return;
            } else {
                if (versionBean.getIsignore() == 1) {
                    return;
                }
                switch (versionBean.getForcetype()) {
                    case 1:
                        showUpdateDialog(versionBean, code);
                        break;
                    case 2:
                        String path = bunchDir + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";
                        File file = new File(path);
                        if (file.exists()) {
                            int versionCode = MD5Util.getVersionCodeFromApk(ThisApp.getAppContext(), file.getPath());
                            if (versionCode != 0 && versionCode == code) {
                                ToastHelper.show("最新的安装包已下载，直接安装。");
                                installPage();
                                return;
                            }
                        }
                        showForceUpdateDialog(versionBean);
                        break;
                }
            }
        }
    }

    private void showUpdateDialog(VersionBean versionBean, int code) {
        AppUpdatePopupWindow updatePopupWindow = new AppUpdatePopupWindow(this, versionBean);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .dismissOnTouchOutside(false)
                .asCustom(updatePopupWindow)
                .show();
        updatePopupWindow.setOnClickListener(new AppUpdatePopupWindow.OnClickListener() {
            @Override
            public void onUpdateClick() {
                update(versionBean);
                updatePopupWindow.dismiss();
            }

            @Override
            public void onIgnoreClick() {
                mPresenter.versionignore(code);
                updatePopupWindow.dismiss();
            }
        });
    }

    private void installPage() {
        String path = bunchDir + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";
        File file = new File(path);
        if (!file.exists()) {
            ToastHelper.show("文件不存在！");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Uri contentUri = FileProvider.getUriForFile(PinBaoMainActivity.this, getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //增加读权限
            intent.setDataAndType(FileProvider.getUriForFile(PinBaoMainActivity.this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        getApplicationContext().startActivity(intent);
    }

    private void showForceUpdateDialog(VersionBean versionBean) {
        AppUpdatePopupWindow updatePopupWindow = new AppUpdatePopupWindow(this, versionBean, 1);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(updatePopupWindow)
                .show();
        updatePopupWindow.setOnClickListener(new AppUpdatePopupWindow.OnClickListener() {
            @Override
            public void onUpdateClick() {
                updatePopupWindow.dismiss();
                showProgressDialog();
            }

            @Override
            public void onIgnoreClick() {
            }
        });
    }

    private void update(VersionBean versionBean) {
        VersionUpdateConfig.getInstance()
                .setContext(this)
                .setDownLoadURL(versionBean.getPath()) //下载地址
                .setNewVersion(versionBean.getVersion()) //版本名称
                .setNotificationIconRes(R.drawable.ic_launcher) //应用图标
                .setNotificationSmallIconRes(R.drawable.ic_launcher) //下载中显示的通知图标
                .setNotificationTitle("拼包版本升级") //通知标题
                .startDownLoad();
    }

    private MyDialog updateDialog;
    private ProgressBar progressBar;
    private TextView tv;
    private File bunchDir;

    /**
     * 更新对话框
     */
    private void showProgressDialog() {
        updateDialog = new DialogControl.DialogBuilder<>(PinBaoMainActivity.this)
                .setResLayoutId(R.layout.dialog_update_progress)
                .setThemeResId(R.style.myDialg)
                .setOnClickListener(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        progressBar = view.findViewById(R.id.progressBar);
                        tv = view.findViewById(R.id.tv_download_hint);
                        downFile(versionBean.getPath());
                    }
                })
                .build();
        updateDialog.setCancelable(false);
        updateDialog.showDialog();
        WindowManager.LayoutParams params = updateDialog.getWindow().getAttributes();
        params.width = (int) (0.8 * getWindowManager().getDefaultDisplay().getWidth());
        updateDialog.getWindow().setAttributes(params);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                String content = (String) msg.obj;
                tv.setText(content);
            } else if (msg.what == 2) {
                ToastHelper.show((String) msg.obj);
            }
        }
    };

    public void downFile(String url) {
        DownloadUtil downloadUtil = new DownloadUtil("http://download.example/", new ProgressListener() {
            @Override
            public void onStartDownload(long length) {
                progressBar.setMax((int) length);
            }

            @Override
            public void onProgress(long progress, long total) {
                progressBar.setProgress((int) progress);
                if (total != -1) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = String.format("%d%%\n", (progress * 100) / total);
                    handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = "已下载：" + (progress / 1024) / 1024 + "Mb";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFail(String errorInfo) {
                updateDialog.dismiss();
                Message message = new Message();
                message.what = 2;
                message.obj = errorInfo;
                handler.sendMessage(message);
            }

            @Override
            public void onFinishDownload() {
            }
        });
        if (!bunchDir.exists())
            bunchDir.mkdirs();
        String path = bunchDir + "/" + MD5Util.MD5(versionBean.getPath()) + ".apk";

        downloadUtil.download(url, new File(path), new Subscriber() {
            @Override
            public void onCompleted() {
                runOnUiThread(() -> {
                    updateDialog.closeDialog();
                    installPage();
                });
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(() -> {
                    updateDialog.dismiss();
                    ToastHelper.show(e.getMessage());
                });
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    @Override
    public void versionignore2View() {

    }
}
