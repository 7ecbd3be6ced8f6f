/*
 * Builds the fragment's root view once and runs the view, event and value setup hooks in that
 * order. It can register with EventBus, and it keeps one reusable loading dialog. It passes
 * onCreate, onSaveInstanceState and onActivityResult to a lazily created TakePhoto proxy, and it
 * serves as that proxy's result listener and permission InvokeListener. When a permission check
 * returns WAIT, invoke() keeps the InvokeParam so onRequestPermissionsResult can hand it back to
 * PermissionManager. errorTransform2View turns a TokenError into the app-wide token check and any
 * other BaseError into a toast.
 */
package com.telbetra.library.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.telbetra.library.utils.helper.ToastHelper;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends BaseSupportFragment implements IUiController,
        IBaseView, IEventBus, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * 加载等待对话框
     */
    private Dialog mLoadingDialog;
    /**
     * 根布局
     */
    protected View mRootView = null;

    /**
     * Created on first use by getTakePhoto(); onCreate is the first caller, so it exists before
     * any state restore or result delivery.
     */
    private TakePhoto takePhoto;
    /**
     * Set only when invoke() gets a WAIT result; until then it is null, and that null is what
     * onRequestPermissionsResult passes on.
     */
    private InvokeParam invokeParam;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so TakePhoto exists and restores its own saved state from the
        // same bundle.
        getTakePhoto().onCreate(savedInstanceState);
        // The key is removed before super.onCreate, which is where the superclass reads the
        // bundle, so no saved child fragments are brought back.
        if (null != savedInstanceState) {
            // 移除已保存的Fragment状态，不做恢复
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // 注册EventBus
        if (isExistEventBus()) {
            // Registers only when a subclass makes isExistEventBus() return true; onDestroy uses
            // the same test to unregister.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建View
        if (mRootView == null) {
            // The inflated view is cached until onDestroy, so a later onCreateView on the same
            // instance returns the same view instead of inflating again.
            mRootView = inflater.inflate(bindLayoutId(), container, false);
        }
        // Runs on every onCreateView, including when the cached view is reused; subclasses
        // override initController and call super last to put their own setup first.
        initController();
        return mRootView;
    }

    /**
     * 是否存在EventBus（另见IEventBus接口定义）
     */
    @Override
    public boolean isExistEventBus() {
        // Default is off. EventBus.register throws for a class with no @Subscribe methods, so only
        // subclasses that declare them should return true.
        return false;
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving the fragment.
        dismissLoadingDialog();
        if (mRootView != null) {
            mRootView = null;
        }
        // isRegistered guards against unregistering an object that was never registered.
        if (isExistEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches TakePhoto first, whatever the request code, then the superclass.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager first turns the raw grant arrays into a type, then acts on it with the
        // InvokeParam saved by invoke().
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fixed order: views exist before listeners are bound, and both exist before data is loaded.
     */
    protected void initController() {
        initViews();
        initEvents();
        initValue();
    }

    @Override
    public void initViews() {
    }

    /**
     * 为View绑定事件监听器
     */
    @Override
    public void initEvents() {
    }

    /**
     * 初始化数据
     */
    @Override
    public void initValue() {
    }

    /**
     * 处理异常信息
     */
    @Override
    public void onFailed(String code, String msg) {
        showToast(msg);
    }

    protected void errorTransform2View(BaseError e) {
        if (e instanceof TokenError) {
            // A token failure goes to the app-wide handler instead of being shown; any other error
            // reaches onFailed with a null code and only its message.
            checkTokenFailed();
        } else {
            onFailed(null, e.getMessage());
        }
    }

    /**
     * 显示消息提示
     */
    @Override
    public void showToast(String msg) {
        ToastHelper.show(msg);
    }

    @Override
    public void checkTokenFailed() {
        BaseApp.getConfiguration().checkTokenFailed();
    }

    /**
     * 显示一个等待对话框
     */
    @Override
    public void showLoadingDialog() {
        // The empty string makes initLoadingDialog fall back to its default text.
        this.showLoadingDialog("");
    }

    protected Dialog initLoadingDialog(String text) {
        // The dialog can be closed with Back but not by touching outside it.
        return new LoadingDialog.Builder(getContext())
                .setMessage(TextUtils.isEmpty(text) ? "加载中..." : text)
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
    }

    @Override
    public void showLoadingDialog(int resId) {
        this.showLoadingDialog(getString(resId));
    }

    @Override
    public void showLoadingDialog(String loadMsg) {
        if (null == mLoadingDialog) {
            // The message is used only when the dialog is built. Example: show("A"), then
            // show("B") without a dismiss still shows "A".
            mLoadingDialog = initLoadingDialog(loadMsg);
        }
        mLoadingDialog.show();
    }

    /**
     * 销毁一个等待对话框
     */
    @Override
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // Clearing the reference means the next show builds a new dialog with the new message.
            mLoadingDialog = null;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // Streams composed with this transformer end when the fragment reaches DESTROY.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The default only logs both paths; subclasses override it to use the image.
        LogUtils.i("take_photo", "takeSuccess：" + result.getImage().getCompressPath());
        LogUtils.i("take_photo", "takeSuccess：" + result.getImage().getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.i("take_photo", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        ToastHelper.show(getResources().getString(R.string.msg_operation_canceled));
        LogUtils.i("take_photo", getResources().getString(R.string.msg_operation_canceled));
    }

    protected <V extends View> V findViewById(int id) {
        // Valid only between onCreateView, which sets mRootView, and onDestroy, which clears it.
        return mRootView.findViewById(id);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps TakePhotoImpl in a proxy whose handler gets this fragment as InvokeListener;
            // invoke() then receives the called method in its InvokeParam.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions tied to the method being called; any other result is returned
        // without storing the parameter.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
