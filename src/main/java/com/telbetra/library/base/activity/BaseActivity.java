/*
 * Base activity that inflates the subclass layout, runs its view, event and value setup, and
 * supplies the MVP view behavior: toast messages, a reusable loading dialog, error routing and
 * RxLifecycle binding. It also hosts the take-photo helper, forwarding saved state, activity
 * results and permission results to it, and holds a pending photo call while a runtime permission
 * is awaited. Subclasses opt into EventBus by overriding isExistEventBus; registration happens in
 * onCreate and is undone in onDestroy.
 */
package com.telbetra.library.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.telbetra.library.R;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.base.IEventBus;
import com.telbetra.library.base.IUiController;
import com.telbetra.library.base.dialog.LoadingDialog;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.exception.TokenError;
import com.telbetra.library.base.mvp.v.IBaseView;
import com.telbetra.library.lightweight_frame.take_photo.app.TakePhoto;
import com.telbetra.library.lightweight_frame.take_photo.app.TakePhotoImpl;
import com.telbetra.library.lightweight_frame.take_photo.model.InvokeParam;
import com.telbetra.library.lightweight_frame.take_photo.model.TContextWrap;
import com.telbetra.library.lightweight_frame.take_photo.model.TResult;
import com.telbetra.library.lightweight_frame.take_photo.permission.InvokeListener;
import com.telbetra.library.lightweight_frame.take_photo.permission.PermissionManager;
import com.telbetra.library.lightweight_frame.take_photo.permission.TakePhotoInvocationHandler;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.library.utils.helper.ToastHelper;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity extends BaseSupportActivity
        implements IUiController, IBaseView, IEventBus, TakePhoto.TakeResultListener, InvokeListener {

    //拍照
    private TakePhoto takePhoto;
    //权限-记录参数
    private InvokeParam invokeParam;
    /**
     * 加载对话框
     */
    private LoadingDialog loadDialog;
    /**
     * 键盘管理
     */
    public InputMethodManager inputMethodManager = null;

    /**
     * Order matters here: the photo helper restores its state before super.onCreate, the layout is
     * set before initController so initViews can find views, and EventBus registers only after
     * setup so subscriber methods run against initialized views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        // Clearing the saved fragments entry stops the support library from restoring old
        // fragments, so fragments re-added during setup do not overlap restored copies.
        if (savedInstanceState != null) {
            //解决Fragment重叠
            //当Activity回收时副Fragment会多次加载
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(bindLayoutId());
        initInputMethodManager();
        initController();
        if (isExistEventBus()) {
            //注册订阅者
            EventBus.getDefault().register(this);
        }
        initStatusBar();
    }

    public TakePhoto getTakePhoto() {
        // Created lazily because onCreate, onSaveInstanceState and onActivityResult all reach it
        // first through this getter. The wrapper from TakePhotoInvocationHandler is built with
        // this activity, whose invoke decides permission handling.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 初始化键盘管理
     */
    public void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化基本控件
     */
    protected void initController() {
        // Views come first so initEvents can attach listeners to them, and initValue runs last;
        // BaseHeadActivity wires its header before any of this runs.
        initViews();
        initEvents();
        initValue();
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        //根控件适应状态栏高度
        StatusBarHelper.setRootViewFitsSystemWindows(this, true);
        //设置状态栏为白色
        StatusBarHelper.setStatusBarColor(this, Color.WHITE);
        //设置状态栏内容前景色为深色
        if (!StatusBarHelper.setStatusBarDarkTheme(this, true)) {
            // When dark status-bar content cannot be set, the white bar is replaced by a
            // translucent dark one.
            StatusBarHelper.setStatusBarColor(this, 0x55000000);
        }
    }


    @Override
    protected void onDestroy() {
        // The isRegistered check keeps unregister paired with a registration that actually
        // happened.
        if (isExistEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                //注销订阅者
                EventBus.getDefault().unregister(this);
            }
        }
        if (loadDialog != null) {
            loadDialog.cancel();
        }
        // Dismisses the MVP loading dialog so that a dialog still showing is not left attached to
        // a destroyed window.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //将权限处理转交给对应的框架
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission manager interprets the grant results, then handlePermissionsResult
        // receives that outcome together with the call stored by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    //权限监听
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions the requested photo method needs. On WAIT the call is stored so
        // onRequestPermissionsResult can hand it back once the user answers; other outcomes are
        // simply returned to the caller.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    //照片获取成功监听
    @Override
    public void takeSuccess(TResult result) {
        // The default success handler only logs the compressed and original paths; subclasses
        // override it to use the image.
        LogUtils.i("take_photo", "takeSuccess：" + result.getImage().getCompressPath());
        LogUtils.i("take_photo", "takeSuccess：" + result.getImage().getOriginalPath());
    }

    //照片获取失败监听
    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.i("take_photo", "takeFail:" + msg);
    }

    //照片获取取消监听
    @Override
    public void takeCancel() {
        LogUtils.i("take_photo", getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // toggleSoftInput flips the keyboard, so calling this while the keyboard is already shown
        // hides it.
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View v) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard(IBinder token) {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard() {
        // Skips the call when the window's input mode is already the hidden state, and does
        // nothing when no view has focus, since the token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * M-V-P - 将对应的BaseError转换到View
     * ％这里默认实现只对TokenError即Token过期做一层处理，其他异常由使用者去实现。
     *
     * @param baseError
     */
    protected void errorTransform2View(BaseError baseError) {
        // Only token expiry is handled specially, by delegating to the app configuration; every
        // other error becomes a toast through onFailed with a null code.
        if (baseError instanceof TokenError) {
            checkTokenFailed();
        } else {
            onFailed(null, baseError.getMessage());
        }
    }

    /**
     * M-V-P - 弹出提示消息
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        ToastHelper.show(msg);
    }

    /**
     * M-V-P - Token过期
     */
    @Override
    public void checkTokenFailed() {
        BaseApp.getConfiguration().checkTokenFailed();
    }

    /**
     * M-V-P - 显示加载对话框
     */
    @Override
    public void showLoadingDialog() {
        showLoadingDialog("");
    }

    private Dialog mLoadingDialog;

    /**
     * An empty or null message falls back to the default loading text. The dialog can be cancelled
     * with back but not by tapping outside it.
     */
    protected Dialog initLoadingDialog(String msg) {
        return new LoadingDialog.Builder(this)
                .setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg)
                .setCancelable(true)// 是否可取消
                .setCancelOutside(false)// 点击外部是否取消
                .create();
    }

    /**
     * M-V-P - 显示加载对话框
     */
    @Override
    public void showLoadingDialog(int msgId) {
        showLoadingDialog(getString(msgId));
    }

    /**
     * M-V-P - 显示加载对话框
     *
     * @param msg
     */
    @Override
    public void showLoadingDialog(String msg) {
        // The dialog is built once and reused until dismissed, so the message only applies at
        // creation: showLoadingDialog("A") then showLoadingDialog("B") without a dismiss still
        // shows A.
        if (mLoadingDialog == null) {
            mLoadingDialog = initLoadingDialog(msg);
        }
        mLoadingDialog.show();
    }

    /**
     * M-V-P - 让加载对话框消失
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Nulling the field makes the next show build a fresh dialog with its new message.
            mLoadingDialog = null;
        }
    }

    /**
     * M-V-P - 加载数据失败后的处理
     *
     * @param errorCode
     * @param errorMsg
     */
    @Override
    public void onFailed(String errorCode, String errorMsg) {
        this.showToast(errorMsg);
    }

    /**
     * M-V-P - 绑定对应的生命周期
     *
     * @param <T>
     * @return
     */
    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Streams composed with this transformer complete when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void initViews() {
        //空实现
    }

    @Override
    public void initValue() {
        //空实现
    }

    @Override
    public void initEvents() {
        //空实现
    }

    @Override
    public boolean isExistEventBus() {
        // EventBus is off by default. Returning true requires the subclass to declare at least one
        // subscriber method, or register throws.
        return false;
    }

}
