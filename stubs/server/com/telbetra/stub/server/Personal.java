package com.telbetra.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;

/**
 * Profile edits (user/upUser), real-name checks (auth/*), QR codes and scans (qrcode-service), the
 * about page, feedback, the member plan, the meal card (food-service) and the home grid's apps.
 * What the app only reads (about info, feedback types, the app catalogue, meal times, the
 * member plan page) is seeded from stubs/server/personal.json.
 */
public class Personal {

    /** A meal card: issued (open), booking allowed now (permit), today's meal booked (done). */
    public static class MealCard {
        public String balance = "0.00";
        public boolean open = true;
        public boolean permit = true;
        public boolean done;
    }

    private final BackendServer server;
    private final JsonObject seed;
    /** real-name records by tjid: the fields auth/personalreal was sent */
    public final Map<Integer, Map<String, String>> persons = new HashMap<>();
    /** company records by tjid, named as the status screens read them */
    public final Map<Integer, Map<String, String>> companies = new HashMap<>();
    /** QR codes the server handed out: code id -> what a scan of it answers */
    private final Map<String, Map<String, Object>> codes = new HashMap<>();
    private final Map<Integer, String> personalCodes = new HashMap<>();
    /** saved feedback, in order */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final Map<Integer, MealCard> meals = new HashMap<>();

    Personal(BackendServer server) throws Exception {
        this.server = server;
        seed = server.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/personal.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        server.route("user-service-v1/user/upUser", call -> {
            Accounts.Account me = call.me();
            if (!call.need("tjid").equals(String.valueOf(me.tjid))) {
                throw new BackendServer.Refused("无权修改");
            }
            me.head = call.get("head", me.head);
            me.nickname = call.get("nickname", me.nickname);
            me.signature = call.get("signature", me.signature);
            me.sex = Integer.parseInt(call.get("sex", String.valueOf(me.sex)));
            me.address = call.get("address", me.address);
            return null;
        });
        server.route("user-service-v1/auth/personalreal", call -> {
            Accounts.Account me = call.me();
            if (!call.get("idcard", "").matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.Refused("身份证号码有误，请重新上传人像面");
            }
            persons.put(me.tjid, new HashMap<>(call.params));
            me.name = call.need("name");
            me.isnameauth = 1;
            return null;
        });
        server.route("user-service-v1/auth/getpersonsreal", call -> persons.get(call.me().tjid));
        server.route("user-service-v1/auth/companyreal", call -> {
            Accounts.Account me = call.me();
            Map<String, String> company = new HashMap<>();
            company.put("name", call.need("name"));
            company.put("unifiedsocialcreditldentifier", call.need("idcard"));
            company.put("legalname", call.need("contactname"));
            company.put("photo", call.need("photo"));
            companies.put(me.tjid, company);
            me.name = company.get("name");
            me.isnameauth = 2;
            return null;
        });
        server.route("user-service-v1/auth/getcompanyreal", call -> companies.get(call.me().tjid));
        server.route("user-service-v1/user/queryUserCompanyByTjid", call -> companies.get(server.accounts.byTjid(call.need("tjid")).tjid));

        server.route("qrcode-service/qrcode/createPersonalData", call -> {
            String id = personalCode(call.me().tjid);
            Map<String, String> answer = new HashMap<>();
            answer.put("codeid", id);
            return answer;
        });
        server.route("qrcode-service/qrcode/consume/scan", call -> {
            call.me();
            Map<String, Object> info = codes.get(call.need("scode"));
            if (info == null) {
                throw new BackendServer.Refused("无效的二维码");
            }
            return info;
        });

        server.route("pinbao-service/config/info/unencrypt/getmeinfo", call -> seed.get("about"));
        server.route("pinbao-service/feedback/v2/query/type/list", call -> seed.get("feedbackTypes"));
        server.route("pinbao-service/feedback/v2/save", call -> {
            call.me();
            call.need("describe");
            boolean known = false;
            for (JsonElement type : seed.getAsJsonArray("feedbackTypes")) {
                known |= type.getAsJsonObject().get("fid").getAsString().equals(call.need("fid"));
            }
            if (!known) {
                throw new BackendServer.Refused("请选择问题场景");
            }
            feedback.add(new HashMap<>(call.params));
            return null;
        });
        server.route("pinbao-service/config/info/getShituHtml", call -> {
            call.me();
            Map<String, String> answer = new HashMap<>();
            answer.put("url", urls(seed.get("masterPage")).getAsString() + "?channel=" + call.need("chennelId") + "&tjid=" + call.need("id"));
            return answer;
        });
        server.route("pinbao-service/application/client/add", call -> {
            Accounts.Account me = call.me();
            List<String> ids = new ArrayList<>();
            for (String id : call.get("ids", "").split(",")) {
                if (!id.isEmpty() && !server.home.apps().containsKey(id)) {
                    throw new BackendServer.Refused("应用不存在");
                }
                if (!id.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            server.home.myApps.put(me.tjid, ids);
            return null;
        });

        server.route("food-service/food/check", call -> {
            MealCard card = meals.get(call.me().tjid);
            JsonObject data = seed.getAsJsonObject("meal").deepCopy();
            data.addProperty("open", card != null && card.open);
            if (card != null) {
                data.addProperty("balance", card.balance);
                data.addProperty("permit", card.permit);
                data.addProperty("done", card.done);
            }
            return data;
        });
        server.route("food-service/food/meal", call -> {
            MealCard card = meals.get(call.me().tjid);
            if (card == null || !card.open || !card.permit) {
                return coded(0, "当前不可报餐");
            }
            if (card.done) {
                return coded(0, "已报餐");
            }
            card.done = true;
            return coded(1, "报餐成功");
        });
        server.route("food-service/food/cancelmeal", call -> {
            MealCard card = meals.get(call.me().tjid);
            if (card == null || !card.done) {
                return coded(0, "未报餐");
            }
            card.done = false;
            return coded(1, "已取消报餐");
        });
    }

    /** The code id of a user's own QR code (busitype 8, subtype 4: a scan of it adds the user as a friend). */
    public synchronized String personalCode(int tjid) {
        return personalCodes.computeIfAbsent(tjid, id -> {
            Map<String, Object> info = new HashMap<>();
            info.put("busitype", 8);
            info.put("subtype", 4);
            info.put("tjid", String.valueOf(id));
            info.put("paramjson", "{\"tjid\":\"" + id + "\"}");
            return newCode(info);
        });
    }

    /** A page code (busitype 7, subtype 1): a scan of it opens the H5 page with the parameters. */
    public synchronized String pageCode(String h5url, String paramjson) {
        Map<String, Object> info = new HashMap<>();
        info.put("busitype", 7);
        info.put("subtype", 1);
        info.put("h5url", h5url);
        info.put("paramjson", paramjson);
        return newCode(info);
    }

    private String newCode(Map<String, Object> info) {
        String id = "PB" + UUID.randomUUID().toString().replace("-", "");
        codes.put(id, info);
        return id;
    }

    /** Seeded paths "files/x" become full URLs on this server. */
    private JsonElement urls(JsonElement seeded) {
        return server.gson.fromJson(seeded.toString().replace("\"files/", "\"" + server.url() + "files/"), JsonElement.class);
    }

    /** The food service's own envelope: code and msg (also as status and messages). */
    private MockResponse coded(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("status", code);
        json.addProperty("messages", msg);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json.toString());
    }
}
