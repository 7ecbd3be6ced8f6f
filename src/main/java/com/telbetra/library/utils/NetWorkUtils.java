/*
 * Reports whether the device has a usable network right now, using the application context's
 * ConnectivityManager.
 */
package com.telbetra.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telbetra.library.app.BaseApp;

public class NetWorkUtils {

    private NetWorkUtils() {
        // Throwing here blocks instantiation even when the constructor is reached through
        // reflection.
        throw new Error("Do not need instantiate!");
    }

    /**
     * 检查网络连接
     *
     * @return true：网络已连接 、 false：网络未连接
     */
    public static boolean netConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connectiveNetworkInfo = connectivityManager != null
                ? connectivityManager.getActiveNetworkInfo() :
                null;
        // True only when an active network exists and is both available and connected. A missing
        // service or no active network gives false.
        return connectiveNetworkInfo != null && connectiveNetworkInfo.isAvailable() &&
                connectiveNetworkInfo.isConnected();
    }

}
