/*
 * Gives page scripts two methods through the bridge: one returns the params string from the host
 * activity's Intent, and the other closes that activity. Both depend on the context being an
 * Activity.
 */
package com.telbetra.pinbao.refactor.ui.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * H5页面可调用的原生方法（经 DWebView 的 JS 桥注册，无命名空间）
 */
public class Native2JsApi {
    private final Context context;

    public Native2JsApi(Context context) {
        this.context = context;
    }

    /**
     * 打开页面时带入的参数（CommonH5Activity 的 key_params），没有时返回空串
     */
    @JavascriptInterface
    public String getParams(Object arg) {
        // arg is ignored. A context that is not an Activity and a missing extra both give "".
        if (context instanceof Activity) {
            String params = ((Activity) context).getIntent().getStringExtra(CommonH5Activity.KEY_PARAMS);
            return params == null ? "" : params;
        }
        return "";
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closePage(Object arg) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Bridge calls do not arrive on the UI thread, so finish is posted to it.
            activity.runOnUiThread(activity::finish);
        }
    }
}
