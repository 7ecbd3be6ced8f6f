package com.telbetra.pinbao.wallet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLY_PAY_MODE = "00";
    public static final String BASE_URL = "https://wallet-api.example/";
    public static final String LIBRARY_PACKAGE_NAME = "com.telbetra.pinbao.wallet";
    public static final String BUILD_TYPE = "release";
    public static final String envType = "3";
    public static final int APP_TYPE = 29;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
