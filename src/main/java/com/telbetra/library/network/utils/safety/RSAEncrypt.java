/*
 * RSA helpers that load a Base64 X.509 public key and encrypt or decrypt byte arrays of any length
 * by splitting them into chunks the key size allows, then concatenating each chunk's output.
 */
package com.telbetra.library.network.utils.safety;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（RSA/ECB/PKCS1Padding）分段加解密；公钥、私钥都可用于两个方向
 */
public class RSAEncrypt {

    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Util.decode(publicKeyStr));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    public static byte[] encrypt(Key key, byte[] data) throws Exception {
        // PKCS#1 v1.5 padding costs 11 bytes per block, so a 2048-bit key with 256-byte blocks
        // encrypts 245-byte chunks, and each chunk produces 256 bytes.
        return doFinal(Cipher.ENCRYPT_MODE, key, data, blockSize(key) - 11);
    }

    public static byte[] decrypt(Key key, byte[] data) throws Exception {
        // Ciphertext is read in whole modulus-sized blocks, matching the chunks that encrypt
        // writes.
        return doFinal(Cipher.DECRYPT_MODE, key, data, blockSize(key));
    }

    private static int blockSize(Key key) {
        // Rounds the modulus bit length up to whole bytes, e.g. 1024 bits gives 128; the key must
        // implement RSAKey.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static byte[] doFinal(int mode, Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            // doFinal resets the cipher after each chunk so it can be reused; empty input skips
            // the loop and yields an empty array.
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }
}
