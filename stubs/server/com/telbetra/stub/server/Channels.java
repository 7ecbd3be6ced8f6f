package com.telbetra.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * pinbao-service channels: the tree of industry groups, industries, channels and columns
 * (seeded from stubs/server/channels.json, which the app only reads), and what users do with it:
 * subscriptions and their order, recently used channels, channel search tags, moderator
 * applications and each user's industries. The articles in the columns are {@link Articles}.
 */
public class Channels {

    /** A node of the tree: level 0 group, 1 industry, 2 channel, 3 column. */
    public static class Node {
        public final String id;
        public final String name;
        final int level;
        final Node parent;
        final List<Node> children = new ArrayList<>();

        Node(String id, String name, int level, Node parent) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.parent = parent;
        }
    }

    private static final String MY_SUBSCRIBED = "own";
    private static final int HOME_GRID = 7;
    private static final int ROW = 10;
    private static final String CHANNEL_SEARCH = "2";

    private final BackendServer server;
    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final List<Node> groups = new ArrayList<>();
    /** each user's subscriptions in their order: {concernsId, channel id} */
    private final Map<Integer, List<String[]>> subscriptions = new HashMap<>();
    private final Map<Integer, LinkedList<String>> recent = new HashMap<>();
    private final Map<String, LinkedList<String>> tags = new HashMap<>();
    private final Map<Integer, List<String>> industries = new HashMap<>();
    /** moderator applications by channel id + "/" + tjid: "0" under review, "1" passed, "2" refused */
    public final Map<String, String> applications = new HashMap<>();
    /** the articles written in the columns */
    public final Articles articles;
    private int nextId = 1;

    Channels(BackendServer server) throws Exception {
        this.server = server;
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/channels.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement group : seed.getAsJsonArray("groups")) {
            groups.add(node(group.getAsJsonObject(), 0, null));
        }
        articles = new Articles(server, this);
        String p = "pinbao-service/";
        // industries: all of them by group, and the ones the user picked
        server.route(p + "channel/query/client/list/all", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> all = new ArrayList<>();
            for (Node group : groups) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", group.id);
                bean.put("categoryName", group.name);
                bean.put("children", beans(group.children, call.me().tjid));
                all.add(bean);
            }
            data.put("industry", all);
            data.put("myIndustry", beans(nodes(industries.getOrDefault(call.me().tjid, new ArrayList<>())), call.me().tjid));
            return data;
        });
        server.route(p + "channel/client/add", call -> {
            List<String> ids = ids(call.get("ids", ""));
            for (String id : ids) {
                level(id, 1);
            }
            industries.put(call.me().tjid, ids);
            return null;
        });
        // one node with its children: an industry's channels, a channel's columns (opening a channel uses it)
        server.route(p + "channel/query/client/list/type", call -> {
            Node node = nodes.get(call.need("pid"));
            if (node == null) {
                throw new BackendServer.Refused("频道不存在");
            }
            int me = call.me().tjid;
            if (node.level == 2) {
                LinkedList<String> used = recent.computeIfAbsent(me, k -> new LinkedList<>());
                used.remove(node.id);
                used.addFirst(node.id);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("parent", bean(node, me));
            data.put("children", beans(node.children, me));
            return data;
        });
        // channel types: my subscriptions first, then the industries
        server.route(p + "channel/query/client/v2/list/type", call -> {
            Map<String, Object> own = new LinkedHashMap<>();
            own.put("id", MY_SUBSCRIBED);
            own.put("name", "我的订阅");
            own.put("childrenNum", mine(call.me().tjid).size());
            List<Object> types = new ArrayList<>();
            types.add(own);
            for (Node group : groups) {
                types.addAll(beans(group.children, call.me().tjid));
            }
            return types;
        });
        server.route(p + "channel/query/client/v2/list/channel", this::channels);
        server.route(p + "channel/query/client/v2/home/channel", call -> {
            List<Map<String, Object>> mine = mine(call.me().tjid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", mine.subList(0, Math.min(HOME_GRID, mine.size())));
            data.put("total", mine.size());
            return data;
        });
        server.route(p + "channel/query/client/v2/recent/channel", call ->
                beans(nodes(recent.getOrDefault(call.me().tjid, new LinkedList<>())), call.me().tjid));
        server.route(p + "channel/query/client/v2/recommend/channel", call -> {
            List<Node> hot = channelNodes(n -> true);
            hot.sort(Comparator.comparingInt((Node n) -> -subscribers(n).size())
                    .thenComparingInt(n -> -articles.articlesOf(n.id).size()));
            return beans(hot.subList(0, Math.min(ROW, hot.size())), call.me().tjid);
        });
        server.route(p + "channeluser/query/client/concern/channel", call -> mine(call.me().tjid));
        server.route(p + "channeluser/subscribe", this::subscribe);
        server.route(p + "channeluser/modify/client/concern/order", call -> {
            List<String[]> subs = subscriptions.getOrDefault(call.me().tjid, new ArrayList<>());
            List<String> order = ids(call.need("ids"));
            if (order.size() != subs.size()) {
                throw new BackendServer.Refused("排序与订阅不符");
            }
            subs.sort(Comparator.comparingInt(s -> order.indexOf(s[0])));
            return null;
        });
        server.route(p + "channeluser/audit/state", call -> applications.get(call.need("channelId") + "/" + call.me().tjid));
        server.route(p + "channeluser/audit/submit", call -> {
            String key = level(call.need("channelId"), 2).id + "/" + call.me().tjid;
            if (applications.containsKey(key) && !"2".equals(applications.get(key))) {
                throw new BackendServer.Refused("已提交过申请");
            }
            applications.put(key, "0");
            return null;
        });
        // search tags: key 2 is the channel search; other keys go to the area that registered them first
        BackendServer.Route otherTags = server.routes.get(p + "tag/client/user/list");
        BackendServer.Route otherClear = server.routes.get(p + "tag/clear/user/tag");
        server.route(p + "tag/client/user/list", call -> otherTags != null && !CHANNEL_SEARCH.equals(call.get("key", ""))
                ? otherTags.handle(call)
                : tags.getOrDefault(call.me().tjid + "/" + call.get("key", ""), new LinkedList<>()).stream()
                .map(name -> Collections.singletonMap("name", name)).collect(Collectors.toList()));
        server.route(p + "tag/clear/user/tag", call -> {
            if (otherClear != null && !CHANNEL_SEARCH.equals(call.get("key", ""))) {
                return otherClear.handle(call);
            }
            tags.remove(call.me().tjid + "/" + call.get("key", ""));
            return null;
        });
    }

    private Node node(JsonObject json, int level, Node parent) {
        Node node = new Node(json.get("id").getAsString(), json.get("name").getAsString(), level, parent);
        nodes.put(node.id, node);
        if (json.has("children")) {
            for (JsonElement child : json.getAsJsonArray("children")) {
                node.children.add(node(child.getAsJsonObject(), level + 1, node));
            }
        }
        return node;
    }

    Node level(String id, int level) throws BackendServer.Refused {
        Node node = nodes.get(id);
        if (node == null || node.level != level) {
            throw new BackendServer.Refused(level == 3 ? "栏目不存在" : "频道不存在");
        }
        return node;
    }

    private List<Node> nodes(List<String> ids) {
        return ids.stream().map(nodes::get).collect(Collectors.toList());
    }

    private static List<String> ids(String joined) {
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    private List<Node> channelNodes(Predicate<Node> filter) {
        return nodes.values().stream().filter(n -> n.level == 2 && filter.test(n)).collect(Collectors.toList());
    }

    private List<Integer> subscribers(Node channel) {
        List<Integer> users = new ArrayList<>();
        subscriptions.forEach((tjid, subs) -> {
            if (subs.stream().anyMatch(s -> s[1].equals(channel.id))) {
                users.add(tjid);
            }
        });
        return users;
    }

    /** The channels a user subscribed to, in the user's order, each with its concernsId. */
    private List<Map<String, Object>> mine(int tjid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] sub : subscriptions.getOrDefault(tjid, new ArrayList<>())) {
            Map<String, Object> bean = bean(nodes.get(sub[1]), tjid);
            bean.put("concernsId", sub[0]);
            list.add(bean);
        }
        return list;
    }

    /** All channels subscribed by me (typeid own), of an industry (typeid), or matching a search (searchKey). */
    private Object channels(Call call) throws BackendServer.Refused {
        int me = call.me().tjid;
        String type = call.get("typeid", "");
        String key = call.get("searchKey", "");
        if (MY_SUBSCRIBED.equals(type)) {
            return page(call, "pageNo", mine(me));
        }
        if (!key.isEmpty()) {
            LinkedList<String> searched = tags.computeIfAbsent(me + "/" + CHANNEL_SEARCH, k -> new LinkedList<>());
            searched.remove(key);
            searched.addFirst(key);
        }
        return page(call, "pageNo", beans(channelNodes(n -> (type.isEmpty() || n.parent.id.equals(type))
                && n.name.contains(key)), me));
    }

    private Object subscribe(Call call) throws BackendServer.Refused {
        int me = call.me().tjid;
        Node channel = level(call.need("channelId"), 2);
        List<String[]> subs = subscriptions.computeIfAbsent(me, k -> new ArrayList<>());
        String[] sub = subs.stream().filter(s -> s[1].equals(channel.id)).findFirst().orElse(null);
        String state = call.need("state");
        if ("2".equals(state)) {
            if (sub == null) {
                throw new BackendServer.Refused("未订阅该频道");
            }
            subs.remove(sub);
        } else if (sub == null) {
            subs.add(new String[]{String.valueOf(nextId++), channel.id});
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("qunid", channel.id);
        data.put("concernsTotal", subs.size());
        data.put("state", "2".equals(state) ? 2 : 1);
        return data;
    }

    /** A node as the app's TradeBean reads it; a channel also carries my subscription, its counts and members. */
    Map<String, Object> bean(Node node, int me) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", node.id);
        bean.put("name", node.name);
        bean.put("childrenNum", node.children.size());
        if (node.level == 2) {
            List<Integer> users = subscribers(node);
            bean.put("userConcernsState", users.contains(me) ? 1 : 2);
            bean.put("allUserTotal", users.size());
            bean.put("articleTotal", articles.articlesOf(node.id).size());
            bean.put("users", members(users));
            List<Integer> moderators = new ArrayList<>();
            applications.forEach((key, status) -> {
                if ("1".equals(status) && key.startsWith(node.id + "/")) {
                    moderators.add(Integer.parseInt(key.substring(key.indexOf('/') + 1)));
                }
            });
            bean.put("banzhu", members(moderators));
        }
        return bean;
    }

    private List<Map<String, Object>> beans(List<Node> list, int me) {
        return list.stream().map(node -> bean(node, me)).collect(Collectors.toList());
    }

    private List<Object> members(List<Integer> tjids) {
        List<Object> list = new ArrayList<>();
        for (int tjid : tjids) {
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("userHead", server.accounts.get(tjid).head);
            member.put("userNickname", server.accounts.get(tjid).nickname);
            list.add(member);
        }
        return list;
    }

    /** One page (pageSize, the page number under pageParam) of a list, or all of it without a pageSize. */
    static Object page(Call call, String pageParam, List<?> all) {
        int size = Integer.parseInt(call.get("pageSize", "0"));
        int from = size <= 0 ? 0 : Math.min((Integer.parseInt(call.get(pageParam, "1")) - 1) * size, all.size());
        int to = size <= 0 ? all.size() : Math.min(from + size, all.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(all.subList(from, to)));
        data.put("total", all.size());
        data.put("hasNextPage", to < all.size());
        return data;
    }

    /** Subscribes a user to channels as the app's subscribe button does (tests set up with it). */
    public void subscribe(int tjid, String... channelIds) {
        synchronized (server) {
            for (String id : channelIds) {
                subscriptions.computeIfAbsent(tjid, k -> new ArrayList<>()).add(new String[]{String.valueOf(nextId++), id});
            }
        }
    }

    /** The ids of the channels a user subscribed to, in the user's order. */
    public List<String> subscribed(int tjid) {
        synchronized (server) {
            return subscriptions.getOrDefault(tjid, new ArrayList<>()).stream().map(s -> s[1]).collect(Collectors.toList());
        }
    }

    /** The industries a user picked. */
    public List<String> industries(int tjid) {
        synchronized (server) {
            return new ArrayList<>(industries.getOrDefault(tjid, new ArrayList<>()));
        }
    }
}
