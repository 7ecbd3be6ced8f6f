/*
 * Base64 helpers: encoding emits standard Base64 with no line breaks, while decoding uses the MIME
 * decoder, which skips line separators and other non-alphabet characters.
 */
package com.telbetra.library.network.utils.safety;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 编解码（标准字母表，无换行）
 */
public class Base64Util {

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
    }
}
