package com.telbetra.stub.server;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * What the app shows before and beside its data: start-up pictures (pinbao-service/advert), the
 * agreement pages, the published app version, and the files the server holds (seeded pictures and
 * uploads), served under files/. Seeded from stubs/server/seed.json and stubs/server/files/.
 */
public class Content {
    final JsonObject seed;
    final Map<String, byte[]> files = new HashMap<>();
    /** The published version (comm-service/appversion): a test may publish a newer one. */
    public JsonObject version;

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
        server.route("comm-service/appversion/version", call -> withUrls(call, version));
    }

    /** Serves a held file (GET files/name). */
    MockResponse file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setBody(new Buffer().write(bytes));
    }

    /** Keeps an uploaded file; returns its URL on this server. */
    public String keep(String name, byte[] bytes, BackendServer server) {
        files.put(name, bytes);
        return server.url() + "files/" + name;
    }

    /** Seeded paths "files/x" become full URLs on this server. */
    private JsonObject withUrls(Call call, JsonObject object) {
        String json = object.toString().replace("\"files/", "\"" + call.server.url() + "files/");
        return call.server.gson.fromJson(json, JsonObject.class);
    }
}
