/*
 * ARouter path constant for the wallet home screen, "/wallet/main".
 */
package com.telbetra.pinbao.arouterlib;

public interface WalletRouterPath {

    String APP_PREFIX = "/wallet/";

    /**
     * 钱包首页
     */
    String ACTIVITY_WALLET_MAIN = APP_PREFIX + "main";
}
