/*
 * Static helpers that parse a form string into a map, build the sorted string used for signing,
 * and undo the body encryption.
 */
package com.telbetra.library.network.utils;

import com.telbetra.library.network.utils.safety.Base64Util;
import com.telbetra.library.network.utils.safety.Des3;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数与签名、加密数据的工具
 */
public class CryptoUtils {

    /**
     * 表单串 a=1&amp;b=2 解析为参数表（值经 URL 解码）
     */
    public static Map<String, Object> getUrlParams(String query) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            // Splits at the first '=' only, so "a=1&b=x=y&c" gives a → 1, b → x=y and c → an empty
            // value. A repeated key keeps its first position but takes the later value.
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, the raw key and value are stored undecoded.
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * 按键名排序后拼成 k1=v1&amp;k2=v2，用于签名
     */
    public static String changeMapToSortedString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, so uppercase sorts before lowercase. Values
        // are appended as they are, without URL encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * BodyEncodeDecodeUtils.encodeData 的逆过程
     */
    public static String decodeAndDecryptByBase64AndDes3(String key, String data) {
        // Reverses encodeData: Base64 decoding first, then the 3DES decryption of the resulting
        // text.
        try {
            return Des3.decode(key, new String(Base64Util.decode(data), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any failure, such as bad Base64 or a wrong key, gives null, which callers must
            // check.
            return null;
        }
    }
}
