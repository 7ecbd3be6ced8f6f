package com.telbetra.library.app;

/**
 * 公共常量
 */
public class Constants {


    /**
     * APP_ID 替换为你的应用从官方网站申请到的合法appId
     */
   public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * 微信 AppId
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";




}
