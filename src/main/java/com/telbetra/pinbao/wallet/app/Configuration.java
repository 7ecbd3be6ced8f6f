/*
 * Supplies the shared library's BaseConfiguration with this app's settings: each override returns
 * the matching field of ConsPool.Constants, so changing a setting means editing that constant
 * rather than this class.
 */
package com.telbetra.pinbao.wallet.app;

import com.telbetra.library.app.BaseConfiguration;

/**
 * 包含App的相关配置，比如：APP名称
 */
public class Configuration extends BaseConfiguration {

    @Override
    public boolean DEBUG() {
        // A compile-time constant, so debug behaviour is fixed for each build and cannot be
        // switched while the app runs.
        return ConsPool.Constants.DEBUG;
    }

    @Override
    public int VERSION_CODE() {
        return ConsPool.Constants.VERSION_CODE;
    }

    @Override
    public String VERSION_NAME() {
        return ConsPool.Constants.VERSION_NAME;
    }

    @Override
    public int APP_TYPE() {
        return ConsPool.Constants.APP_TYPE;
    }

    @Override
    public void checkTokenFailed() {
    }

    @Override
    public String BASE_URL() {
        return ConsPool.Constants.BASE_URL;
    }

    @Override
    public String FILE_DIRECTORY_NAME() {
        return ConsPool.Constants.FILE_DIRECTORY_NAME;
    }

    @Override
    public String APP_CACHE_FILE_NAME() {
        return ConsPool.Constants.APP_CACHE_FILE_NAME;
    }

    @Override
    public String IM_CACHE_FILE_NAME() {
        return ConsPool.Constants.IM_CACHE_FILE_NAME;
    }

    @Override
    public String LOGIN_CACHE_FILE_NAME() {
        return ConsPool.Constants.LOGIN_CACHE_FILE_NAME;
    }

    @Override
    public int PAGE_SIZE() {
        return ConsPool.Constants.PAGE_SIZE;
    }
}
