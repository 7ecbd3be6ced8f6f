/*
 * Reads the setting on every call. When it is present, it rewrites HTTP URLs, socket addresses and
 * the login public key from its two parts.
 */
package com.telbetra.library.network.retrofit;

import okhttp3.HttpUrl;

/**
 * 服务器设置：系统属性 pinbao.server 为 "基础地址|公钥"（如本机上的替身服务器）时，应用访问的各个主机
 * 都解析到该地址，登录应答用该公钥校验；未设置时沿用代码中的地址和公钥。
 */
public final class ServerSetting {

    private ServerSetting() {
    }

    private static String[] setting() {
        String value = System.getProperty("pinbao.server");
        // With limit 2 only the first pipe splits, so "a|b|c" gives "a" and "b|c". A value without
        // a pipe gives one element, and publicKey then keeps the given key.
        return value == null || value.isEmpty() ? null : value.split("\\|", 2);
    }

    public static HttpUrl resolve(HttpUrl url) {
        String[] setting = setting();
        if (setting == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException when the base part is not a valid http or
        // https URL.
        HttpUrl server = HttpUrl.get(setting[0]);
        // Only scheme, host and port are taken from the base; the path and query of url are kept.
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    public static String resolve(String url) {
        return resolve(HttpUrl.get(url)).toString();
    }

    /** 聊天通道地址：设置的基础地址为 http 时，wss 同 https 一样改为不加密的 ws。 */
    public static String socket(String url) {
        String[] setting = setting();
        // Only a leading wss: is rewritten. ws: addresses and the host are left unchanged.
        return setting == null || !setting[0].startsWith("http:") ? url : url.replaceFirst("^wss:", "ws:");
    }

    public static String publicKey(String givenKey) {
        String[] setting = setting();
        return setting == null || setting.length < 2 ? givenKey : setting[1];
    }
}
