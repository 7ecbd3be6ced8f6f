/*
 * Hashes strings with MD5 into uppercase hex text. It also reads the version name and version code
 * from an APK file on disk through PackageManager, without installing it.
 */
package com.telbetra.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * MD5工具类
 */
public class MD5Util {

    /**
     * 使用Java类库中的MD5生成32位的摘要
     *
     * @return 32位的摘要
     */
    public static String MD5(String str) {
        // The 16-byte digest becomes 32 uppercase hex characters, and the input bytes use the
        // platform default charset. Any exception, such as a null str, returns an empty string.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char normalResult[] = null;
        try {
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();

            normalResult = new char[md.length * 2];

            int k = 0;
            for (byte byte0 : md) {
                // High nibble first. byte0 >>> 4 works on the sign-extended int, and & 0xf keeps
                // bits 4 to 7, e.g. byte 0xAB (-85) gives 'A' then 'B'.
                normalResult[k++] = hexDigits[byte0 >>> 4 & 0xf];
                normalResult[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(normalResult);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 读取指定Apk文件的版本名
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getVersionNameFromApk(Context context, String fileName) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package. This
        // method maps that to null, and the version-code method maps it to 0.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES);

        if (packageInfo != null) {
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * 读取指定Apk文件的版本号
     *
     * @param context
     * @param fileName
     * @return
     */
    public static int getVersionCodeFromApk(Context context, String fileName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES);

        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }

}
