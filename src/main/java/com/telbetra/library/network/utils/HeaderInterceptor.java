/*
 * Adds common headers to each request and, when the request carries the header Encrypt: true,
 * signs it and may encrypt its body. Each call fills the instance fields with a timestamp, an
 * eight-digit random string, a session id and a secret key, which sign and printRequestParams read
 * later. intercept is synchronized so calls do not overwrite one another's fields. For a POST with
 * a body, the form parameters are re-encoded as JSON, encrypted, and sent as an application/json
 * body. The MD5 signature covers the sorted header values and, when present, the encrypted data.
 */
package com.telbetra.library.network.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telbetra.library.app.BaseApp;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.network.utils.safety.MD5;
import com.telbetra.library.utils.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class HeaderInterceptor implements Interceptor {

    /**
     * Scratch state for the request in progress; it only holds values between the start and end of
     * one synchronized intercept call.
     */
    private Request request;

    private Request.Builder newRequestBuilder;

    private RequestBody requestBody;

    private String secretkey;

    private String sessionId;
    private String encryptHeader;

    private long timestamp;

    private String random;

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        request = chain.request();
        // Unix time in whole seconds, sent as the timestamp header and signed.
        timestamp = System.currentTimeMillis() / 1000L;  //时间戳

        random = getRand(8);      //随机数，8位，由数字构成

        int appVersionCode = BaseApp.getConfiguration().VERSION_CODE();//版本号

        //有没有统一处理的空间，为了保证安全，可能要加密
        newRequestBuilder = request.newBuilder()
                .header("versioncode", appVersionCode + "")
                .header("apptype", BaseApp.getConfiguration().APP_TYPE() + "")
                .header("timestamp", timestamp + "")
                .header("random", random)
                .header("iversion", "1");
        // Read from the original request; it is removed from the outgoing request only in the two
        // signing branches.
        encryptHeader = request.header("Encrypt");
        if (BaseApp.getConfiguration().DEBUG()) {
            printRequestParams();
        }
        // Only the exact text "true" turns on signing; values such as "TRUE" or "1" do not.
        if (!TextUtils.isEmpty(encryptHeader) && encryptHeader.equals("true")) {
            // Every method other than POST, GET included, is signed without data and keeps its
            // body as it is.
            if (!TextUtils.equals(request.method(), "POST")) {
                sessionId = CommonUsePojo.getInstance().getSessionId();
                newRequestBuilder.removeHeader("Encrypt");
                newRequestBuilder.header("sign", sign(timestamp, random, null));
                newRequestBuilder.header("sessionid", sessionId);
                return chain.proceed(newRequestBuilder.build());
            } else {
                requestBody = request.body();
                secretkey = RequestDataBuilder.produceSecretKey();
                sessionId = CommonUsePojo.getInstance().getSessionId();
                //如果body加密
                if (requestBody != null) {
                    String requestData = readRequestBody(requestBody);
                    // The body is treated as URL-encoded pairs, for example a=1&b=2, and turned
                    // into a map before JSON encoding.
                    Map<String, Object> map = CryptoUtils.getUrlParams(requestData);
                    // 这里应该不用每次都new， 可以创建一个单例，复用着。
                    Gson gson = new Gson();
                    String dataJson = gson.toJson(map);
                    String safeData = BodyEncodeDecodeUtils.encodeData(secretkey, dataJson);
                    RequestBody requestBodyNew = RequestBody.create(MediaType.parse("application/json"), safeData);
                    newRequestBuilder.post(requestBodyNew);
                    newRequestBuilder.removeHeader("Encrypt");
                    // sign fetches its own secret key and session id and stores them in the
                    // fields, replacing the values set at 508 and 509.
                    newRequestBuilder.header("sign", sign(timestamp, random, safeData));
                    newRequestBuilder.header("sessionid", sessionId);
                    return chain.proceed(newRequestBuilder.build());
                }
            }
        }
        return chain.proceed(newRequestBuilder.build());
    }

    /**
     * Builds n random decimal digits, so leading zeros can occur, for example "04719382"; any n of
     * 0 or less gives "".
     */
    public static String getRand(int n) {
        if (n <= 0) {
            return "";
        }
        Random rd = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(rd.nextInt(10));
        }
        return sb.toString();
    }

    /**
     * Only form bodies are listed, as name=value joined by commas, such as a=1,b=2; any other body
     * type, JSON included, logs the no-parameters text.
     */
    private void printRequestParams() {
        StringBuilder requestSb = new StringBuilder();

        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                requestSb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
            }
            // Removes the trailing comma left by the loop when the form has at least one field.
            if (requestSb.length() > 0) {
                requestSb.delete(requestSb.length() - 1, requestSb.length());
            }
            LogUtils.d("OkHttp:", "RequestParams==>  " + requestSb.toString());
        } else {
            LogUtils.d("OkHttp:", "RequestParams==>  " + "无参数");
        }
    }

    /**
     * Returns the body as text in its declared charset, or UTF-8 if none is declared. It returns
     * null if the content looks binary or writing it fails.
     */
    public String readRequestBody(RequestBody request) {
        Buffer buffer = new Buffer();
        try {
            request.writeTo(buffer);
            Charset UTF8 = Charset.forName("UTF-8");
            MediaType contentType = request.contentType();
            MediaType contentType1 = MediaType.parse("application/json");
            Charset charset = Charset.forName("UTF-8");
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                return buffer.readString(charset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    //其中，键表示参数名，值为参数值。
    private String sign(Long timestamp, String random, String safeData) {
        //TreeMap的key值默认按照字典顺序排序，这里即参数名按照字典排列，区分大小写。
        TreeMap<String, String> params = new TreeMap<String, String>();
        // TreeMap sorts the keys, so the string to be hashed always lists them in order: apptype,
        // data, iversion, random, secretkey, sessionid, timestamp, versioncode. data is left out
        // when safeData is null. The result is the uppercase MD5 of that string.
        params.put("apptype", BaseApp.getConfiguration().APP_TYPE() + "");
        if (safeData != null) {
            params.put("data", safeData);
        }
        params.put("versioncode", BaseApp.getConfiguration().VERSION_CODE() + "");
        params.put("timestamp", timestamp.toString());
        params.put("random", random);
        params.put("iversion", "1");
        this.secretkey = RequestDataBuilder.produceSecretKey();
        this.sessionId = CommonUsePojo.getInstance().getSessionId();
        params.put("secretkey", secretkey);
        params.put("sessionid", sessionId);
        Set<Map.Entry<String, String>> entries = params.entrySet();
        String sign = "";
        sign = MD5.md5(CryptoUtils.changeMapToSortedString(params)).toUpperCase();
        return sign;
    }

    /**
     * Judges whether a body is text by decoding at most 16 code points from its first 64 bytes. A
     * control character other than whitespace, or a UTF-8 sequence cut off at the 64-byte limit,
     * means binary; an empty buffer counts as text.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copying into prefix leaves the original buffer unread, so readRequestBody can still
            // decode it in full afterwards.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
