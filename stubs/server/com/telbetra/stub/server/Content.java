package com.telbetra.stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.telbetra.library.network.utils.safety.MD5;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * What the app shows before and beside its data: start-up pictures (pinbao-service/advert), the
 * agreement pages, the published app version, and the files the server holds (seeded pictures and
 * uploads), served under files/. Seeded from stubs/server/seed.json and stubs/server/files/.
 */
public class Content {
    final JsonObject seed;
    final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    /** The published version (comm-service/appversion): a test may publish a newer one. */
    public JsonObject version;
    /** the version code each account chose to ignore */
    public final Map<Integer, String> ignored = new HashMap<>();

    Content(BackendServer server, JsonObject seed) throws IOException {
        this.seed = seed;
        version = seed.getAsJsonObject("version");
        File[] seeded = new File("stubs/server/files").listFiles();
        if (seeded != null) {
            for (File file : seeded) {
                files.put(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        server.route("pinbao-service/advert/app/query", call -> withUrls(call, seed.getAsJsonObject("advert")));
        server.route("pinbao-service/config/info/unencrypt/gethtml", call -> withUrls(call, seed.getAsJsonObject("html")));
        server.route("comm-service/appversion/unencrypt/version", call -> withUrls(call, version));
        server.route("comm-service/appversion/version", call -> {
            JsonObject answer = withUrls(call, version);
            answer.addProperty("isignore", answer.get("code").getAsString().equals(ignored.get(call.me().tjid)) ? 1 : 0);
            return answer;
        });
        server.route("comm-service/appversion/versionignore", call -> {
            ignored.put(call.me().tjid, call.need("versioncode"));
            return null;
        });
        server.route("wlhy-base-service/res/token", call -> {
            call.me();
            // an upload token as the Qiniu SDK reads it: accessKey:sign:base64url(put policy)
            String policy = java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"pinbao\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            String token = "stand-in:" + MD5.md5(policy + UUID.randomUUID()) + ":" + policy;
            tokens.add(token);
            Map<String, String> answer = new HashMap<>();
            answer.put("token", token);
            answer.put("domain", call.server.url() + "files");
            return answer;
        });
        // the upload host (Qiniu's form upload: multipart token, key, file)
        server.route("", call -> {
            Map<String, byte[]> parts = multipart(call.request);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            // Any token this stub issued is accepted, and the deadline in its put policy is never
            // checked, unlike Qiniu, which verifies the token's signature and rejects a token
            // whose deadline has passed.
            if (!tokens.contains(token) || !parts.containsKey("file")) {
                return new MockResponse().setResponseCode(401).setHeader("X-Reqid", "stand-in")
                        .setBody("{\"error\":\"bad token\"}");
            }
            String key = new String(parts.get("key"), StandardCharsets.UTF_8);
            files.put(key, parts.get("file"));
            // The hash returned here is the MD5 of the key, unlike Qiniu, which returns the etag
            // computed from the uploaded file's content.
            return new MockResponse().setHeader("X-Reqid", "stand-in").setHeader("Content-Type", "application/json")
                    .setBody("{\"key\":\"" + key + "\",\"hash\":\"" + MD5.md5(key) + "\"}");
        });
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, byte[]> multipart(RecordedRequest request) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = request.getHeader("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] body = request.getBody().readByteArray();
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Serves a held file (GET files/name). */
    MockResponse file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setBody(new Buffer().write(bytes));
    }

    /** A file the server holds (seeded or uploaded), or null. */
    public byte[] held(String name) {
        return files.get(name);
    }

    /** Seeded paths "files/x" become full URLs on this server. */
    private JsonObject withUrls(Call call, JsonObject object) {
        String json = object.toString().replace("\"files/", "\"" + call.server.url() + "files/");
        return call.server.gson.fromJson(json, JsonObject.class);
    }
}
