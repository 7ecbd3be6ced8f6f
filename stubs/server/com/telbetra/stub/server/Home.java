package com.telbetra.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * pinbao-service application grid and search (with each user's search tags), user-service profiles
 * of users, follows (userRel) with the home page counters, feats. The app catalogue, the
 * default grid and the feats badge levels, which the app only reads, are seeded from
 * stubs/server/home.json.
 */
public class Home {

    /** One feats record: what a user earned in a channel, and when. */
    public static class Feat {
        final int tjid;
        final String channelId;
        final String channelName;
        final String name;
        final int value;
        final long time = System.currentTimeMillis();

        Feat(int tjid, String channelId, String channelName, String name, int value) {
            this.tjid = tjid;
            this.channelId = channelId;
            this.channelName = channelName;
            this.name = name;
            this.value = value;
        }
    }

    private final BackendServer server;
    private final JsonObject seed;
    /** whom each user follows, in order */
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** each user's home grid apps (ids in order); unset: the seeded default */
    public final Map<Integer, List<String>> myApps = new HashMap<>();
    /** each user's app search words, newest first */
    private final Map<Integer, List<String>> tags = new HashMap<>();
    private final List<Feat> feats = new ArrayList<>();

    Home(BackendServer server) throws Exception {
        this.server = server;
        seed = server.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/home.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        server.route("pinbao-service/application/query/client/list/all", call -> {
            int tjid = server.accounts.byTjid(call.need("tjid")).tjid;
            Map<String, JsonElement> apps = apps();
            List<Object> mine = new ArrayList<>();
            for (Object id : myApps.getOrDefault(tjid, server.gson.fromJson(seed.get("myApps"), List.class))) {
                mine.add(apps.get(id));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("myapp", mine);
            answer.put("app", urls(seed.get("apps")));
            return answer;
        });
        server.route("pinbao-service/application/query/list", call -> {
            String key = call.need("searchKey");
            List<String> words = tags.computeIfAbsent(call.me().tjid, t -> new ArrayList<>());
            words.remove(key);
            words.add(0, key);
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement app : apps().values()) {
                JsonObject o = app.getAsJsonObject();
                if (o.get("name").getAsString().contains(key) || o.get("keyword").getAsString().contains(key)) {
                    found.add(app);
                }
            }
            return page(call, found);
        });
        server.route("pinbao-service/tag/client/user/list", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String word : tags.getOrDefault(call.me().tjid, new ArrayList<>())) {
                Map<String, String> tag = new HashMap<>();
                tag.put("name", word);
                list.add(tag);
            }
            return list;
        });
        server.route("pinbao-service/tag/clear/user/tag", call -> {
            tags.remove(call.me().tjid);
            return null;
        });
        server.route("user-service-v1/user/queryUser", call -> {
            List<Object> list = new ArrayList<>();
            for (String tjid : call.need("idlist").replaceAll("[\\[\\]\\s]", "").split(",")) {
                list.add(server.accounts.byTjid(tjid).info());
            }
            return list;
        });

        server.route("pinbao-service/userRel/create", call -> {
            Accounts.Account me = call.me();
            Accounts.Account other = server.accounts.byTjid(call.need("otherTjid"));
            if (!call.need("selfTjid").equals(String.valueOf(me.tjid)) || other == me) {
                throw new BackendServer.Refused("不能关注自己");
            }
            Set<Integer> mine = follows.computeIfAbsent(me.tjid, t -> new LinkedHashSet<>());
            if ("1".equals(call.need("state"))) {
                mine.add(other.tjid);
            } else {
                mine.remove(other.tjid);
            }
            Map<String, Integer> answer = new HashMap<>();
            answer.put("rel", rel(me.tjid, other.tjid));
            return answer;
        });
        server.route("pinbao-service/userRel/concerns/list", call -> {
            int tjid = server.accounts.byTjid(call.need("tjid")).tjid;
            return page(call, users(call.me().tjid, new ArrayList<>(follows.getOrDefault(tjid, new LinkedHashSet<>()))));
        });
        server.route("pinbao-service/userRel/fans/list",
                call -> page(call, users(call.me().tjid, fans(server.accounts.byTjid(call.need("tjid")).tjid))));
        server.route("pinbao-service/userRel/homePage/info", call -> {
            Accounts.Account user = server.accounts.byTjid(call.need("tjid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("userVo", user.info());
            answer.put("rel", rel(call.me().tjid, user.tjid));
            answer.put("friendVo", Collections.singletonMap("state",
                    server.messaging.friends.areFriends(call.me().tjid, user.tjid) ? 1 : 0));
            answer.put("featsVo", featsOf(user.tjid));
            answer.put("concernsTotal", follows.getOrDefault(user.tjid, new LinkedHashSet<>()).size());
            answer.put("fansTotal", fans(user.tjid).size());
            answer.put("likeTotal", server.channels.articles.all().stream()
                    .filter(a -> a.author == user.tjid).mapToInt(a -> a.likes.size()).sum());
            return answer;
        });

        server.route("pinbao-service/feats/query/personal/feats",
                call -> featsOf(server.accounts.byTjid(call.need("tjid")).tjid));
        server.route("pinbao-service/feats/query/personal/channel/page", call -> {
            int me = call.me().tjid;
            Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
            Map<String, Integer> sums = new HashMap<>();
            for (Feat feat : feats) {
                if (feat.tjid == me) {
                    sums.merge(feat.channelId, feat.value, Integer::sum);
                    Map<String, Object> row = channels.computeIfAbsent(feat.channelId, id -> new HashMap<>());
                    row.put("chanelid", feat.channelId);
                    row.put("channelname", feat.channelName);
                    row.put("tjid", String.valueOf(me));
                    row.put("sumValue", String.valueOf(sums.get(feat.channelId)));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sumValue", featsOf(me).get("sumvalue"));
            data.put("recordVos", page(call, new ArrayList<>(channels.values())).get("list"));
            return wrap(data);
        });
        server.route("pinbao-service/feats/query/channel/page", call -> {
            int me = call.me().tjid;
            List<Map<String, Object>> records = new ArrayList<>();
            for (Feat feat : feats) {
                if (feat.tjid == me && feat.channelId.equals(call.need("channelid"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("chanelid", feat.channelId);
                    row.put("channelName", feat.channelName);
                    row.put("featsname", feat.name);
                    row.put("featsvalue", "+" + feat.value);
                    row.put("opttime", feat.time);
                    row.put("tjid", String.valueOf(me));
                    records.add(0, row);
                }
            }
            return wrap(page(call, records).get("list"));
        });
    }

    /** Records feats a user earned in a channel (what the channel side awards for activity). */
    public void award(int tjid, String channelId, String channelName, String name, int value) {
        synchronized (server) {
            feats.add(new Feat(tjid, channelId, channelName, name, value));
        }
    }

    /** follow relation of a to b as the app reads it: 0 both ways, 1 a follows b, 2 not */
    int rel(int a, int b) {
        boolean ab = follows.getOrDefault(a, new LinkedHashSet<>()).contains(b);
        boolean ba = follows.getOrDefault(b, new LinkedHashSet<>()).contains(a);
        return ab && ba ? 0 : ab ? 1 : 2;
    }

    /** who follows a user */
    private List<Integer> fans(int tjid) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> entry : follows.entrySet()) {
            if (entry.getValue().contains(tjid)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /** list rows {rel (of the viewer to the user), userVo} */
    private List<Object> users(int viewer, List<Integer> tjids) {
        List<Object> rows = new ArrayList<>();
        for (int tjid : tjids) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("rel", rel(viewer, tjid));
            row.put("userVo", server.accounts.get(tjid).info());
            rows.add(row);
        }
        return rows;
    }

    /** a user's feats total and the badge of the highest level it reaches */
    private Map<String, Object> featsOf(int tjid) {
        int sum = 0;
        for (Feat feat : feats) {
            sum += feat.tjid == tjid ? feat.value : 0;
        }
        String icon = "";
        for (JsonElement level : urls(seed.get("featsLevels")).getAsJsonArray()) {
            if (sum >= level.getAsJsonObject().get("from").getAsInt()) {
                icon = level.getAsJsonObject().get("icon").getAsString();
            }
        }
        Map<String, Object> answer = new HashMap<>();
        answer.put("sumvalue", sum);
        answer.put("icon", icon);
        return answer;
    }

    /** one page of rows as BaseListBean reads it (pageNo from 1, pageSize) */
    private Map<String, Object> page(Call call, List<?> rows) {
        int size = Integer.parseInt(call.get("pageSize", "10"));
        int from = Math.min(rows.size(), (Integer.parseInt(call.get("pageNo", "1")) - 1) * size);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        answer.put("hasNextPage", from + size < rows.size());
        answer.put("total", rows.size());
        return answer;
    }

    /** the feats service nests its payload one more level: {data: ...} */
    private static Map<String, Object> wrap(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("data", data);
        return answer;
    }

    /** The app catalogue by id, with full URLs. */
    Map<String, JsonElement> apps() {
        Map<String, JsonElement> apps = new LinkedHashMap<>();
        for (JsonElement group : urls(seed.get("apps")).getAsJsonArray()) {
            for (JsonElement app : group.getAsJsonObject().getAsJsonArray("children")) {
                apps.put(app.getAsJsonObject().get("id").getAsString(), app);
            }
        }
        return apps;
    }

    /** Seeded paths "files/x" become full URLs on this server. */
    private JsonElement urls(JsonElement seeded) {
        return server.gson.fromJson(seeded.toString().replace("\"files/", "\"" + server.url() + "files/"), JsonElement.class);
    }
}
