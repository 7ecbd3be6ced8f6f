package com.telbetra.library.base.mvp.v;

/**
 * 基础 V 层接口
 */
public interface IBaseView extends ILifecycleView {

    /**
     * 处理 token 失效情况
     */
    void checkTokenFailed();

    /**
     * 接口请求失败
     *
     * @param code 为 null 时表示无错误码或非接口请求失败
     * @param message 错误提示文字
     */
    void onFailed(String code, String message);

    /**
     * Shows plain text. Loading dialogs use the separate methods below.
     */
    void showToast(String text);

    /**
     * 显示加载 Dialog
     */
    void showLoadingDialog();

    void showLoadingDialog(int resId);

    void showLoadingDialog(String text);

    /**
     * 隐藏显示的 Dialog
     */
    void dismissLoadingDialog();
}
