/*
 * Supplies the app's fixed settings to the shared library through BaseConfiguration overrides: app
 * type, server base address, debug flag, version, cache file names, file directory and page size.
 * The values match ConsPool.Constants, so a change to one should be made in the other as well.
 */
package com.telbetra.pinbao.channel.app;

import com.telbetra.library.app.BaseConfiguration;

public class Configuration extends BaseConfiguration {

    @Override
    public int APP_TYPE() {
        return 29;
    }

    @Override
    public String BASE_URL() {
        return "http://api.server.example/";
    }

    @Override
    public boolean DEBUG() {
        return false;
    }

    @Override
    public String VERSION_NAME() {
        return "1.0";
    }

    @Override
    public int VERSION_CODE() {
        return 1;
    }

    @Override
    public String APP_CACHE_FILE_NAME() {
        return "PinBaoApp";
    }

    @Override
    public String IM_CACHE_FILE_NAME() {
        return "PinBaoIM";
    }

    @Override
    public String LOGIN_CACHE_FILE_NAME() {
        return "PinBaoLogin";
    }

    @Override
    public String FILE_DIRECTORY_NAME() {
        return "PinBao";
    }

    @Override
    public int PAGE_SIZE() {
        return 10;
    }

    @Override
    public void checkTokenFailed() {

    }
}
