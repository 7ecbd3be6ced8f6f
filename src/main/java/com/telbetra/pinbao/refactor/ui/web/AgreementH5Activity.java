/*
 * Shows a titled web page in a DWebView, with the title and URL passed in as intent extras by
 * start. initValue sets the head title, configures the web view and registers the native bridge
 * object, and only then loads the URL. Page loads drive a progress bar, followed links stay in the
 * same view, and downloads are handed to the system. The back key walks the web history before
 * closing the screen, and onDestroy detaches and destroys the view.
 */
package com.telbetra.pinbao.refactor.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.telbetra.library.widget.dsbridge.OnReturnValue;
import com.telbetra.pinbao.R;

/**
 * 协议H5页
 */
public class AgreementH5Activity extends BaseHeadActivity {
    private DWebView web_view;
    private ProgressBar progress_bar;

    /**
     * The extra keys must stay the same as those read by getIntentTitle and getIntentUrl.
     */
    public static void start(Activity ctx, String title,String url) {
        Intent intent = new Intent(ctx, AgreementH5Activity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_url", url);
        ctx.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_agreement_h5;
    }
    @Override
    public void initViews() {
        super.initViews();
        web_view = findViewById(R.id.web_view);
        progress_bar = findViewById(R.id.progress_bar);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any other value shows it at that value. For example,
                // 40 shows the bar at 40.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle(getIntentTitle());
        initWebViewSettings();
        // The object is registered before loadUrl, so its methods already exist when the page's
        // scripts run.
        web_view.addJavascriptObject(new Native2JsApi(this), null);
        //下载
        web_view.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The download URL goes to an ACTION_VIEW intent, so the system picks an app to open
            // it instead of the web view.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        });
        web_view.loadUrl(getIntentUrl());
    }

    private void initWebViewSettings() {
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this web view.
                view.loadUrl(url);
                return true;
            }
        });
        final WebSettings settings = web_view.getSettings();
        String ua = settings.getUserAgentString();
        // Each "Android" in the default agent gets the prefix, so "Linux; Android 10" becomes
        // "Linux; PinBaoApp Android 10", which lets pages detect the app.
        settings.setUserAgentString(ua.replace("Android", "PinBaoApp Android"));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        //开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //开启Geolocation功能
        settings.setGeolocationEnabled(true);
        //设置缓存大小上限
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && web_view != null) {
            // Back first steps through the page history; only when there is none does the key fall
            // through to default handling.
            if (web_view.canGoBack()) {
                web_view.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            // The view is removed from its parent before destroy, and the field is nulled so the
            // check in onKeyDown sees null afterwards.
            web_view.clearCache(true);
            ((ViewGroup) web_view.getParent()).removeView(web_view);
            web_view.destroy();
            web_view = null;
        }
        super.onDestroy();
    }

    private String getIntentUrl() {
        if (getIntent().hasExtra("key_url")) {
            return getIntent().getStringExtra("key_url");
        }
        return "";
    }

    private String getIntentTitle() {
        if (getIntent().hasExtra("key_title")) {
            return getIntent().getStringExtra("key_title");
        }
        return "";
    }

    private <T> void js2Native(String js2NativeMethodName, String userData,OnReturnValue<T> onReturnValue) {
        // Calls the named JavaScript handler with userData as its single argument; the page's
        // reply is delivered to onReturnValue.
        web_view.callHandler(js2NativeMethodName, new Object[]{userData}, onReturnValue);
    }

}
