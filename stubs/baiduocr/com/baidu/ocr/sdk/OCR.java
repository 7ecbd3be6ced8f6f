// Stand-in for the Baidu OCR SDK (not served by any registry; its recognition service and
// camera cannot be had here); only the members this app calls. The init answers with a local
// token. recognizeIDCard reads the ID card in this stand-in's own simple form: the fields are
// UTF-8 "key=value" lines (keys side, name, idNumber, gender, ethnic, address, signDate,
// expiryDate, issueAuthority) in a text trailer after the image bytes, or making up the whole
// file. A file without any such field gives onError. Answers come on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OCR {

    private static final List<String> KEYS = Arrays.asList("side", "name", "idNumber", "gender",
            "ethnic", "address", "signDate", "expiryDate", "issueAuthority");

    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String token;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The token of the last successful init, or null before one. */
    public String getLicense() {
        return token;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            main.post(() -> listener.onError(new OCRError("ak and sk must not be empty")));
            return;
        }
        token = UUID.randomUUID().toString();
        AccessToken accessToken = new AccessToken(token);
        main.post(() -> listener.onResult(accessToken));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        new Thread(() -> {
            try {
                IDCardResult result = read(params);
                main.post(() -> listener.onResult(result));
            } catch (OCRError e) {
                main.post(() -> listener.onError(e));
            }
        }, "ocr-idcard").start();
    }

    private static IDCardResult read(IDCardParams params) throws OCRError {
        File file = params.getImageFile();
        if (file == null || !file.isFile()) {
            throw new OCRError("image file not found: " + file);
        }
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new OCRError("cannot read image file: " + file, e);
        }
        // Walk the lines backwards from the end while they are key=value fields.
        Map<String, String> fields = new HashMap<>();
        int end = bytes.length;
        while (end > 0) {
            int start = end - 1;
            while (start >= 0 && bytes[start] != '\n') {
                start--;
            }
            start++;
            String line = utf8(bytes, start, end);
            if (line != null && line.trim().isEmpty()) {
                end = start - 1;
                continue;
            }
            if (!putField(line, fields)) {
                // The first trailer line may be glued to the image bytes: look for a known key in it.
                putGluedField(bytes, start, end, fields);
                break;
            }
            end = start - 1;
        }
        String side = fields.remove("side");
        if (fields.isEmpty()) {
            throw new OCRError("no ID card recognised in " + file.getName());
        }
        if (side == null) {
            side = params.getIdCardSide();
        }
        return new IDCardResult(side, fields);
    }

    /** Decodes strict UTF-8 without a trailing '\r', or gives null for bytes that are not text. */
    private static String utf8(byte[] bytes, int start, int end) {
        if (end > start && bytes[end - 1] == '\r') {
            end--;
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes, start, end - start)).toString();
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    private static boolean putField(String line, Map<String, String> fields) {
        if (line == null) {
            return false;
        }
        int eq = line.indexOf('=');
        if (eq <= 0 || !KEYS.contains(line.substring(0, eq))) {
            return false;
        }
        fields.putIfAbsent(line.substring(0, eq), line.substring(eq + 1).trim());
        return true;
    }

    private static void putGluedField(byte[] bytes, int start, int end, Map<String, String> fields) {
        for (int i = end - 1; i > start; i--) {
            for (String key : KEYS) {
                byte[] k = (key + "=").getBytes(StandardCharsets.UTF_8);
                if (i + k.length <= end && Arrays.equals(Arrays.copyOfRange(bytes, i, i + k.length), k)
                        && putField(utf8(bytes, i, end), fields)) {
                    return;
                }
            }
        }
    }
}
