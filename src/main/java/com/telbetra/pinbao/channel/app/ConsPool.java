/*
 * Holds the same app settings as Configuration, as compile-time constants, plus a build type
 * string. The two must be edited together to stay in step.
 */
package com.telbetra.pinbao.channel.app;

public interface ConsPool {

    interface Constants {
        String BUILD_TYPE = "release";

        int APP_TYPE = 29;

        String BASE_URL = "http://api.server.example/";

        boolean DEBUG = false;

        String VERSION_NAME = "1.0";

        int VERSION_CODE = 1;

        String APP_CACHE_FILE_NAME = "PinBaoApp";

        String IM_CACHE_FILE_NAME = "PinBaoIM";

        String LOGIN_CACHE_FILE_NAME = "PinBaoLogin";

        String FILE_DIRECTORY_NAME = "PinBao";

        int PAGE_SIZE = 10;
    }
}
