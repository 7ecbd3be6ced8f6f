/*
 * Signs strings and verifies signatures with SHA1WithRSA, taking keys as Base64 text: private keys
 * in PKCS#8 form, public keys in X.509 form. Signatures are produced and read as Base64. Each
 * operation has one variant with an explicit charset and one using the platform default. Signer
 * and verifier must turn the content into the same bytes, or verification fails. Errors are
 * printed and turned into null or false.
 */
package com.telbetra.library.network.utils.safety;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RSASignature {

    public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 商户私钥
     * @param charset    编码格式
     * @return 签名值
     */
    public static String sign(String content, String privateKey, String charset) {
        try {
            // A key that is not Base64 PKCS#8 throws here and ends in the null return.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            // An unsupported charset name throws and also yields null.
            signature.update(content.getBytes(charset));
            byte[] signed = signature.sign();

            return new String(Base64Util.encode(signed));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            // Uses the platform default charset, so non-ASCII content can give a different
            // signature than the charset overload.
            signature.update(content.getBytes());


            byte[] signed = signature.sign();

            return new String(Base64Util.encode(signed));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * RSA验签名检查
     *
     * @param content   待签名数据
     * @param sign      签名值
     * @param publicKey 服务器厂商账号公钥
     * @param charset   编码格式
     */
    public static boolean doCheck(String content, String sign, String publicKey, String charset) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Util.decode(publicKey);
            // The key must be X.509-encoded, such as the text from RSAKeyManager's
            // getPublicKeyStr.
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));

            // false covers both a non-matching signature and any exception, such as malformed
            // Base64; callers cannot tell these apart.
            return signature.verify(Base64Util.decode(sign));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Default-charset counterpart of the check above; pair it with the two-argument sign so both
     * sides hash the same bytes.
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64Util.decode(publicKey);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initVerify(pubKey);
            signature.update(content.getBytes());

            return signature.verify(Base64Util.decode(sign));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


}
