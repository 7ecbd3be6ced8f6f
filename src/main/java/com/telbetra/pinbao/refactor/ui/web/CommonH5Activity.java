/*
 * Shows a general web page in a dsbridge DWebView under the app's header bar. start puts the URL
 * and an optional params string into the Intent. initViews finds the views, initEvents sets up
 * progress, title, link and download handling, and initValue configures the settings, registers
 * Native2JsApi and loads the URL. The page reads the params string and can close the screen
 * through Native2JsApi, which reads this same Intent. The back key steps back through the page
 * history before it leaves the activity.
 */
package com.telbetra.pinbao.refactor.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telbetra.library.base.activity.BaseHeadActivity;
import com.telbetra.library.widget.dsbridge.DWebView;
import com.telbetra.pinbao.R;

/**
 * 通用H5页（应用、扫码打开的页面等），标题取网页标题，参数经 Native2JsApi.getParams 交给网页
 */
public class CommonH5Activity extends BaseHeadActivity {
    /**
     * These Intent extra keys are package-private so that Native2JsApi can read KEY_PARAMS from
     * the same Intent.
     */
    static final String KEY_URL = "key_url";
    static final String KEY_PARAMS = "key_params";

    private DWebView web_view;
    private ProgressBar progress_bar;

    /**
     * Opens the page without params, so getParams returns an empty string to the page.
     */
    public static void start(Activity ctx, String url) {
        start(ctx, url, null);
    }

    public static void start(Activity ctx, String url, String params) {
        Intent intent = new Intent(ctx, CommonH5Activity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_PARAMS, params);
        ctx.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_common_h5;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        web_view = findViewById(R.id.web_view);
        progress_bar = findViewById(R.id.progress_bar);
    }

    @Override
    public void initEvents() {
        // Uses web_view and progress_bar, so initViews must have run first.
        super.initEvents();
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows and updates it, so the next
                // navigation brings the bar back.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the header keeps the title it already shows.
                if (!TextUtils.isEmpty(title)) {
                    setHeadTitle(title);
                }
            }
        });
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same view, and returning true stops the default
                // handling.
                view.loadUrl(url);
                return true;
            }
        });
        //下载交给浏览器
        web_view.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    @Override
    public void initValue() {
        super.initValue();
        WebSettings settings = web_view.getSettings();
        // The app's marker is inserted in front of every occurrence of "Android" in the default
        // user agent.
        settings.setUserAgentString(settings.getUserAgentString().replace("Android", "PinBaoApp Android"));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The object is registered with a null namespace, so page scripts call getParams and
        // closePage by their bare names. It is added before loadUrl, so the methods exist when the
        // page starts.
        web_view.addJavascriptObject(new Native2JsApi(this), null);
        String url = getIntent().getStringExtra(KEY_URL);
        // A missing URL loads an empty string instead of passing null.
        web_view.loadUrl(url == null ? "" : url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the page has history; otherwise the activity handles
        // it as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view != null && web_view.canGoBack()) {
            web_view.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            ((ViewGroup) web_view.getParent()).removeView(web_view);
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }
}
