/*
 * Computes an uppercase hexadecimal MD5 digest of a string and reads the version name or version
 * code from an APK file on disk. The three static methods share no state and can be called in any
 * order.
 */
package com.telbetra.pinbao.versionupdate.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class MD5Util {
    /**
     * Hashes the bytes of s in the platform default charset and maps each digest byte to two hex
     * characters, so the 16-byte digest always yields 32 characters. Any exception, including a
     * null s, is caught and gives "".
     */
    public static String MD5(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended before the shift, so the mask is needed: 0xA7 becomes
                // 0xFFFFFFA7, and >>> 4 then & 0xf gives 0xA, so the first character is 'A'. The
                // low nibble 0x7 gives '7'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null when the archive cannot be parsed.
     */
    public static String getVersionNameFromApk(Context context, String apkPath) {
        //拿到包管理者
        PackageManager packageManager = context.getPackageManager();
        //这个东西就对应一个apk安装包的清单文件
        PackageInfo info = packageManager.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        //可以拿当前获取的应用的信息 版本号(version)
        if (info != null) {
            return info.versionName;
        }
        return null;
    }
    
    /**
     * Returns 0 when the archive cannot be parsed, so 0 cannot be told apart from a real code of
     * 0.
     */
    public static int getVersionCodeFromApk(Context context,String apkPath){
        //拿到包管理者
        PackageManager packageManager = context.getPackageManager();
        //这个东西就对应一个apk安装包的清单文件
        PackageInfo info = packageManager.getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
        //可以拿当前获取的应用的信息 版本号(version)
        if (info != null) {
            return info.versionCode;
        }
        return 0;
    }
}
