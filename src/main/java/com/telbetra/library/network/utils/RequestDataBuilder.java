/*
 * Builds the common parameters, the encoded data string and the signed headers for a request, and
 * unwraps RSA-encrypted response text. newHeaders adds a timestamp, an 8-digit random string and
 * the session id when present. It then signs them together with the encodeData output of the same
 * params. encodeData and newSign both take their key from produceSecretKey, so CommonUsePojo's
 * secret key must be set before headers are built.
 */
package com.telbetra.library.network.utils;

import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.network.retrofit.ServerSetting;
import com.telbetra.library.network.utils.safety.Base64Util;
import com.telbetra.library.network.utils.safety.Des3;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.library.network.utils.safety.RSAEncrypt;
import com.telbetra.library.network.utils.safety.RSAKeyManager;
import com.telbetra.library.network.utils.safety.URLParameterUtils;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RequestDataBuilder {

    private static String APP_KEY = "APP_KEY_PLACEHOLDER";


    public static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCH8vvb0YGmBWCz9KIgRQ/kmyDJqggdNB4K5VYpLifvbbtCLsseCRwB03FwqwqGUCJ4QCJP9dxWXTqD1CtKqPmqV81ijxwRlqs5YxIno0sOzuJeNTNWcfzBRvK0iBik72ygt8wMz0xvu1kWG2gC2V5S2bMR/7sUcSaix4kMsguzDQIDAQAB";


    /**
     * Returns the MD5 of APP_KEY followed by the stored secret key. It is recomputed on each call,
     * so a new secret key applies from the next request.
     */
    public static String produceSecretKey() {
        String key = CommonUsePojo.getInstance().getSecretKey();

        return MD5.md5(APP_KEY + key);
    }

    /**
     * Expects Base64 text and decrypts it twice: first with this process's client private key,
     * then with the server public key. The bytes become a String in the platform default charset.
     * Any exception is printed and gives null, so callers must check for null.
     */
    public static String decrypt(String str) {
        try {
            RSAPublicKey serverPublicKey = RSAEncrypt.loadPublicKeyByStr(ServerSetting.publicKey(SERVER_PUBLIC_KEY));
            RSAPrivateKey clientPrivateKey = RSAKeyManager.getInstance().getPrivateKey();
            byte[] result = Base64Util.decode(str);
            byte[] deResult = RSAEncrypt.decrypt(clientPrivateKey, result);
            byte[] verify = RSAEncrypt.decrypt(serverPublicKey, deResult);
            return new String(verify);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * The map becomes a query string, is encoded by Des3 under produceSecretKey's result, and
     * those bytes are Base64-encoded. It returns null on any exception.
     */
    public static String encodeData(Map<String, Object> param) {
        String paramString = URLParameterUtils.parseMapToQueryString(param);
        try {
            return new String(Base64Util.encode(Des3.encode(produceSecretKey(), paramString).getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each call returns a new HashMap, so callers can add request-specific fields without
     * affecting others.
     */
    public static Map<String, Object> newBaseParams() {
        Map<String, Object> params = new HashMap<>();

        params.put("appversion", BaseApp.getConfiguration().VERSION_CODE());
        params.put("iversion", 2);
        params.put("apptype", BaseApp.getConfiguration().APP_TYPE());

        return params;
    }

    public static Map<String, String> newHeaders(Map<String, Object> params) {
        Map<String, String> header = new HashMap<>();

        // Whole seconds, e.g. 1234567 ms becomes "1234".
        header.put("timestamp", (System.currentTimeMillis() / 1000L) + "");
        header.put("random", getRand(8));

        String sessionId = CommonUsePojo.getInstance().getSessionId();
        // With no session the key is left out rather than sent empty, so it is also absent from
        // the sign input.
        if (sessionId != null) {
            header.put("sessionid", sessionId);
        }

        try {
            // Only headers put before this line are covered by the sign, so add any header first.
            // If signing throws, the map is returned without sign.
            header.put("sign", newSign(header, encodeData(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return header;
    }

    /**
     * Copies the headers, adds data and secretkey, drops any sign entry, then MD5-hashes the text
     * CryptoUtils builds from the map. The secret key goes into the hash but never into the
     * returned headers, because signMap is a copy.
     */
    private static String newSign(Map<String, String> header, String dataValue) {
        Map<String, String> signMap = new HashMap<>();
        signMap.putAll(header);
        signMap.put("data", dataValue);

        String secretKey = produceSecretKey();
        signMap.put("secretkey", secretKey);
        signMap.remove("sign");
        String signText = CryptoUtils.changeMapToSortedString(signMap);
        return MD5.md5(signText);

    }

    /**
     * 生成固定长度的纯数字随机数
     *
     * @param digit 生成随机数的位数
     * @return
     */
    public static String getRand(int digit) {
        // Zero or negative counts give an empty string.
        if (digit <= 0) {
            return "";
        }

        Random random = new Random();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digit; i++) {
            // Each digit is drawn from 0-9 on its own, so leading zeros are kept, e.g. "04719320".
            sb.append(random.nextInt(10));
        }

        return sb.toString();
    }

}
