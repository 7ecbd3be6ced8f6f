/*
 * Wraps any encryption failure in IllegalStateException, so callers handle no checked exception.
 */
package com.telbetra.library.network.utils;

import com.telbetra.library.network.utils.safety.Base64Util;
import com.telbetra.library.network.utils.safety.Des3;

import java.nio.charset.StandardCharsets;

/**
 * 加密请求体：JSON 先经 3DES（密钥为会话 secretkey）加密，再整体 Base64，与 RequestDataBuilder.encodeData 一致
 */
public class BodyEncodeDecodeUtils {

    public static String encodeData(String key, String json) {
        try {
            // The 3DES output string is taken as UTF-8 bytes before Base64, and the Base64 bytes
            // are read back as UTF-8 text.
            return new String(Base64Util.encode(Des3.encode(key, json).getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
