/*
 * Encrypts and decrypts UTF-8 text with Triple DES and carries the ciphertext as a Base64 string;
 * both directions build the same key bytes from the key string.
 */
package com.telbetra.library.network.utils.safety;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密钥取 key 的前 24 个字节，密文以 Base64 表示
 */
public class Des3 {

    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";

    public static String encode(String key, String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
        byte[] result = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return new String(Base64Util.encode(result), StandardCharsets.UTF_8);
    }

    public static String decode(String key, String encryptText) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        // The input must be Base64 of ciphertext made with the same key; a wrong key or broken
        // padding makes doFinal throw.
        return new String(cipher.doFinal(Base64Util.decode(encryptText)), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) {
        // Arrays.copyOf fits the UTF-8 key to exactly 24 bytes, cutting longer keys and padding
        // shorter ones with zero bytes.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede");
    }
}
