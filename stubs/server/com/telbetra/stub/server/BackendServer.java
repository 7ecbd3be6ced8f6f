package com.telbetra.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telbetra.library.network.utils.CryptoUtils;
import com.telbetra.library.network.utils.safety.Base64Util;
import com.telbetra.library.network.utils.safety.MD5;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend (its servers can't be had here): one HTTP server on loopback that
 * speaks the app's protocol as the client code defines it and answers from what it holds in memory.
 * <ul>
 * <li>Every request carries versioncode/apptype/timestamp/random/iversion headers.</li>
 * <li>A call marked Encrypt:true arrives with a {@code sign} and a {@code sessionid} header and a body
 * of Base64(3DES(secretkey, json)), where secretkey = MD5(APP_KEY + the secret handed out at login);
 * the sign is the upper-case MD5 of the sorted header values, data and secretkey.</li>
 * <li>Other calls arrive as plain form bodies or query strings.</li>
 * <li>Answers are the envelope {status, messages, data}: 1 success, -1 session expired, 0 refused.</li>
 * </ul>
 * Each service area registers its paths ({@link #route}); {@link #install()} points the app at it.
 */
public class BackendServer {

    /** The app key the client and this server share (the client's RequestDataBuilder.APP_KEY). */
    static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    /** A path handler: returns the envelope's data, or throws {@link Refused}. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A refused call: answered with status 0 and the message. */
    public static class Refused extends Exception {
        public Refused(String message) {
            super(message);
        }
    }

    final Gson gson = new Gson();
    final KeyPair keys;
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    private final MockWebServer web = new MockWebServer();

    public final SmsGateway sms = new SmsGateway();
    public final Accounts accounts;
    public final Content content;
    /** home app grid, app search, follows and fans, feats, other users' profiles */
    public final Home home;
    /** channels, columns, subscriptions, articles, comments, likes, history, industries */
    public final Channels channels;
    /** profile edits, QR codes, real-name checks, about, feedback, member plan, meal card, apps */
    public final Personal personal;
    /** wallet account, pay password, cards, balance, recharge, withdraw, transfer, records */
    public final Wallet wallet;
    /** IM handshake and socket, messages, friends, groups, teams, notices */
    public final Messaging messaging;

    public BackendServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keys = generator.generateKeyPair();
        accounts = new Accounts(this);
        content = new Content(this, JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject());
        home = new Home(this);
        channels = new Channels(this);
        personal = new Personal(this);
        wallet = new Wallet(this);
        messaging = new Messaging(this);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
    }

    public BackendServer start() throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    /** Base URL of this server, e.g. http://127.0.0.1:40000/ */
    public String url() {
        return web.url("/").toString();
    }

    /** This server's RSA public key (X.509, Base64): the key the client checks login answers with. */
    public String publicKey() {
        return new String(Base64Util.encode(keys.getPublic().getEncoded()), StandardCharsets.UTF_8);
    }

    /** The app's setting: every host it calls resolves to this server, with this server's key. */
    public BackendServer install() {
        System.setProperty("pinbao.server", url() + "|" + publicKey());
        return this;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Ends a session: the next call made with it is answered as an expired token. */
    public void expire(String sessionId) {
        synchronized (this) {
            sessions.remove(sessionId);
        }
    }

    synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        if (path.startsWith("files/")) {
            return content.file(path.substring("files/".length()));
        }
        Route route = routes.get(path);
        if (route == null) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            Call call = parse(request, url, path);
            if (call == null) {
                return envelope(Session.TOKEN_FAILURE, "登录已失效，请重新登录", null);
            }
            Object data = route.handle(call);
            if (data instanceof MockResponse) {
                return (MockResponse) data;
            }
            return envelope(1, "成功", data);
        } catch (Refused e) {
            return envelope(0, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500);
        }
    }

    /** Reads the parameters; null when an encrypted call has no live session or a bad sign. */
    private Call parse(RecordedRequest request, HttpUrl url, String path) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        String body = request.getBody().clone().readUtf8();
        String sign = request.getHeader("sign");
        Session session = null;
        if (sign != null) {
            session = sessions.get(request.getHeader("sessionid"));
            if (session == null) {
                return null;
            }
            String secretKey = MD5.md5(APP_KEY + session.secret);
            TreeMap<String, String> signed = new TreeMap<>();
            for (String name : new String[]{"apptype", "versioncode", "timestamp", "random", "iversion"}) {
                signed.put(name, request.getHeader(name));
            }
            if (!body.isEmpty()) {
                signed.put("data", body);
            }
            signed.put("secretkey", secretKey);
            signed.put("sessionid", session.id);
            if (!MD5.md5(CryptoUtils.changeMapToSortedString(signed)).toUpperCase().equals(sign)) {
                return null;
            }
            if (!body.isEmpty()) {
                String json = CryptoUtils.decodeAndDecryptByBase64AndDes3(secretKey, body);
                JsonObject object = JsonParser.parseString(json).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    params.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } else if (request.getHeader("Content-Type") != null
                && request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, Object> entry : CryptoUtils.getUrlParams(body).entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new Call(this, path, params, session, request);
    }

    MockResponse envelope(int status, String messages, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("messages", messages);
        if (data != null) {
            json.add("data", gson.toJsonTree(data));
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(json.toString());
    }
}
