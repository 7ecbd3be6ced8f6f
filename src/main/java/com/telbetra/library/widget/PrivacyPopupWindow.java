/*
 * Shows a centered XPopup dialog that loads a privacy agreement page in a DWebView, with agree and
 * disagree buttons. onCreate first runs initView, which finds the web view and progress bar,
 * configures the web settings and starts loading. It then runs initEvent, which wires the buttons
 * and the progress callback. Because initEvent depends on the fields set by initView, that order
 * must hold. Button taps go to the OnClickListener set through setOnClickListener.
 */
package com.telbetra.library.widget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telbetra.library.R;
import com.telbetra.library.widget.dsbridge.DWebView;

public class PrivacyPopupWindow extends CenterPopupView implements View.OnClickListener {

    public PrivacyPopupWindow(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_privacy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    private void initEvent() {
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);

        // Hides the progress bar at 100 and otherwise shows it at the current value; for example,
        // 40 shows a bar 40 percent full.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        });
    }

    /**
     * Both are assigned in initView and stay null until onCreate runs.
     */
    private DWebView webView;
    private ProgressBar progressBar;

    private void initView() {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);

        initWebViewSettings();
        webView.loadUrl("https://www.privacy-host.example/customeragree.html");
    }

    private void initWebViewSettings() {
        // Every navigated link is loaded in this same web view instead of being handed to an
        // external browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        // Inserts an app marker before "Android" in the user agent, so the server can recognise
        // requests from the app; if "Android" does not appear, the string is left unchanged.
        settings.setUserAgentString(ua.replace("Android", "PinBaoApp Android"));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_agree) {
            // The popup is not dismissed here, and taps are ignored while no listener is set.
            if (null != onClickListener) {
                onClickListener.onAgreeClick();
            }
        } else if (id == R.id.tv_disagree) {
            if (null != onClickListener) {
                onClickListener.onDisagreeClick();
            }
        }
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onAgreeClick();

        void onDisagreeClick();
    }

}
