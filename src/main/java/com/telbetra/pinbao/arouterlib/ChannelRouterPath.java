/*
 * ARouter path constants for the channel screens, each made by appending a segment to the
 * "/channel/" prefix.
 */
package com.telbetra.pinbao.arouterlib;

public interface ChannelRouterPath {

    String APP_PREFIX = "/channel/";

    //频道首页
    String ACTIVITY_CHANNEL_MAIN = APP_PREFIX + "main";

    //所有频道(新版)
    String ACTIVITY_ALL_CHANNEL_NEW= APP_PREFIX + "all/new";

    //搜索界面
    String ACTIVITY_CHANNEL_SEARCH = APP_PREFIX + "search";
}
