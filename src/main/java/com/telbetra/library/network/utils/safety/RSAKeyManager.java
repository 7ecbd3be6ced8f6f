/*
 * Holds one RSA key pair per process, exposed both as key objects and as Base64 text of their
 * encoded forms. The instance is built in a static initializer, so getInstance needs no locking
 * and every caller shares the same keys. The pair is created once and never replaced, so anything
 * encrypted for the public key must be decrypted in the same process.
 */
package com.telbetra.library.network.utils.safety;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSAKeyManager {

    private static RSAKeyManager instance = new RSAKeyManager();

    private RSAPublicKey mPublicKey;
    private RSAPrivateKey mPrivateKey;

    private String mPublicKeyStr;
    private String mPrivateKeyStr;


    private RSAKeyManager() {
        init();
    }

    public static RSAKeyManager getInstance() {
        return instance;
    }


    /**
     * Generates a 1024-bit pair with a fresh SecureRandom and caches both keys and their Base64
     * strings. If RSA is not available the exception is swallowed, all four fields stay null, and
     * every getter then returns null.
     */
    private void init() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");

            SecureRandom secureRandom = new SecureRandom();

            // 初始化密钥对生成器，密钥大小为1024位
            keyPairGenerator.initialize(1024, secureRandom);

            // 生成一个密钥对，保存在keyPair中
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            // 得到私钥
            this.mPrivateKey = (RSAPrivateKey) keyPair.getPrivate();

            // 得到公钥
            this.mPublicKey = (RSAPublicKey) keyPair.getPublic();

            // getEncoded gives X.509 form for the public key and PKCS#8 form for the private key.
            // These are the forms RSASignature parses.
            this.mPublicKeyStr = new String(Base64Util.encode(mPublicKey.getEncoded()));
            this.mPrivateKeyStr = new String(Base64Util.encode(mPrivateKey.getEncoded()));

        } catch (NoSuchAlgorithmException e) {
        }

    }


    public RSAPrivateKey getPrivateKey() {
        return mPrivateKey;
    }

    public RSAPublicKey getPublicKey() {
        return mPublicKey;
    }

    public String getPublicKeyStr() {
        return mPublicKeyStr;
    }

    public String getPrivateKeyStr() {
        return mPrivateKeyStr;
    }

}
