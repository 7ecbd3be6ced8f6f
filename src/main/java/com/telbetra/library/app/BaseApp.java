/*
 * Application base that publishes itself and a subclass-built BaseConfiguration through static
 * fields, then starts screen adaptation, crash reporting, logging and ARouter in onCreate. The
 * static accessors return null, or throw in getAppContext, until onCreate has run. onLowMemory
 * drops Glide's in-memory image cache.
 */
package com.telbetra.library.app;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.telbetra.library.utils.LogUtils;

import me.jessyan.autosize.AutoSize;

public abstract class BaseApp extends MultiDexApplication {

    public static BaseApp baseApp;
    public static BaseConfiguration configuration;

    public static BaseApp getInstance() {
        return baseApp;
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    public static Context getAppContext() {
        return baseApp.getApplicationContext();
    }

    /**
     * 获取配置类
     *
     * @return BaseConfiguration
     */
    public static BaseConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * 子类需实现
     *
     * @return
     */
    protected abstract BaseConfiguration initConfiguration();

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before initConfiguration is called, so a subclass building its
        // configuration can already use getAppContext.
        baseApp = this;
        configuration = initConfiguration();

        //屏幕适配初始化操作
        AutoSize.initCompatMultiProcess(this);
        //异常收集
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // 日志打印
        LogUtils.init();

        //初始化ARouter
        ARouter.init(this);



    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only Glide's memory cache is cleared here; its disk cache is left alone.
        Glide.get(this).clearMemory();
    }

}
