package com.telbetra.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * im-service: the IM handshake and the WebSocket it hands out (on this same loopback server, path ws),
 * messages stored, pushed by id to the receivers' sockets, fetched (message/info) and confirmed;
 * unconfirmed ones are pushed again when the receiver connects. Friends and groups: {@link Friends};
 * teams: {@link Teams}. Issues 5-7.
 */
public class Messaging {

    /** One message as the app's MessageBean reads it (data holds content, ctype, names, heads, ids). */
    public static class Message {
        public String id;
        public int mtype;
        public int status = 1;
        public long createTime = System.currentTimeMillis();
        public String fromTjid;
        public String toTjid;
        public Map<String, Object> data = new LinkedHashMap<>();
    }

    final BackendServer server;
    final Map<String, Message> messages = new LinkedHashMap<>();
    /** pushed and not yet confirmed, per account */
    final Map<Integer, Set<String>> pending = new HashMap<>();
    final Map<Integer, String> clientIds = new HashMap<>();
    final Map<Integer, WebSocket> sockets = new HashMap<>();
    /** channels an account is in, for mentor/apprentice requests: channel id to name */
    final Map<Integer, Map<String, String>> channels = new HashMap<>();
    /** mentor/apprentice requests: id to {channel id, submitter, recipient, type 1 seek a mentor / 2 take an apprentice, state} */
    final Map<String, String[]> relations = new LinkedHashMap<>();
    private int nextId = 1;
    private long lastTime;
    public final Friends friends;
    public final Teams teams;

    Messaging(BackendServer server) {
        this.server = server;
        friends = new Friends(this);
        teams = new Teams(this);
        server.route("im-service/channel/handshake/apply", call -> handshake(call.me().tjid));
        server.route("ws", call -> {
            int tjid = Integer.parseInt(call.need("tjid"));
            if (!call.need("clientid").equals(clientIds.get(tjid))) {
                return new MockResponse().setResponseCode(403);
            }
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket socket, Response response) {
                    synchronized (server) {
                        sockets.put(tjid, socket);
                        for (String id : pending(tjid)) {
                            socket.send(frame(messages.get(id)));
                        }
                    }
                }

                @Override
                public void onClosing(WebSocket socket, int code, String reason) {
                    closed(tjid, socket);
                    socket.close(code, null);
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    closed(tjid, socket);
                }
            });
        });
        server.route("im-service/message/send/person", call -> {
            Accounts.Account me = sender(call);
            Accounts.Account to = call.server.accounts.byTjid(call.need("toTjid"));
            if (!friends.areFriends(me.tjid, to.tjid)) {
                throw new BackendServer.Refused("对方还不是您的好友");
            }
            Message message = compose(1, me, call);
            message.toTjid = String.valueOf(to.tjid);
            push(to.tjid, message);
            return message;
        });
        server.route("im-service/message/send/group", call -> friends.sendToGroup(sender(call), call));
        server.route("im-service/message/send/team", call -> teams.sendToTeam(sender(call), call));
        server.route("im-service/message/info", call -> {
            call.me();
            List<Message> list = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(call.need("messageIds")).getAsJsonArray()) {
                if (messages.containsKey(id.getAsString())) {
                    list.add(messages.get(id.getAsString()));
                }
            }
            return list;
        });
        server.route("pinbao-service/channelhierarchy/query/list", call -> {
            String me = String.valueOf(call.me().tjid);
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> channel : channelsOf(call.me().tjid).entrySet()) {
                boolean asked = false;
                for (String[] relation : relations.values()) {
                    asked |= relation[0].equals(channel.getKey()) && relation[1].equals(me)
                            && relation[2].equals(call.need("recipient")) && relation[3].equals(call.need("type"));
                }
                if (!asked) {
                    Map<String, String> bean = new HashMap<>();
                    bean.put("id", channel.getKey());
                    bean.put("name", channel.getValue());
                    list.add(bean);
                }
            }
            return list;
        });
        server.route("pinbao-service/channelhierarchy/send", call -> {
            Accounts.Account me = call.me();
            Accounts.Account to = server.accounts.byTjid(call.need("recipient"));
            String channel = channelsOf(me.tjid).get(call.need("channelId"));
            if (channel == null) {
                throw new BackendServer.Refused("您不在该频道中");
            }
            String id = "s" + nextId++;
            String type = call.need("type");
            relations.put(id, new String[]{call.need("channelId"), String.valueOf(me.tjid), String.valueOf(to.tjid), type, "0"});
            Message message = message(18, me);
            message.toTjid = String.valueOf(to.tjid);
            message.data.put("shituId", id);
            message.data.put("cid", call.need("channelId"));
            message.data.put("shituType", Integer.parseInt(type));
            message.data.put("state", 0);
            message.data.put("content", me.nickname + ("1".equals(type) ? "请求拜您为师（" : "请求收您为徒（") + channel + "）");
            push(to.tjid, message);
            return receipt(message, type);
        });
        server.route("pinbao-service/channelhierarchy/audit", call -> {
            String[] relation = relations.get(call.need("id"));
            if (relation == null || !relation[2].equals(String.valueOf(call.me().tjid)) || !"0".equals(relation[4])) {
                throw new BackendServer.Refused("该申请已处理");
            }
            relation[4] = call.need("type");
            Message message = message(19, call.me());
            message.toTjid = relation[1];
            message.data.put("shituId", call.need("id"));
            message.data.put("state", Integer.parseInt(relation[4]));
            message.data.put("content", call.me().nickname + ("1".equals(relation[4]) ? "同意了" : "拒绝了")
                    + ("1".equals(relation[3]) ? "您的拜师请求" : "您的收徒请求"));
            push(Integer.parseInt(relation[1]), message);
            return receipt(message, relation[3]);
        });
        server.route("im-service/message/confirm", call -> {
            pending(call.me().tjid).removeAll(java.util.Arrays.asList(call.need("messageIds").split(",")));
            return null;
        });
    }

    /** A new client id for the account and where its socket is: host, port, clientid. */
    private Map<String, String> handshake(int tjid) {
        String clientId = UUID.randomUUID().toString().replace("-", "");
        clientIds.put(tjid, clientId);
        Map<String, String> url = new HashMap<>();
        url.put("host", "127.0.0.1");
        url.put("port", String.valueOf(okhttp3.HttpUrl.get(server.url()).port()));
        url.put("clientid", clientId);
        return url;
    }

    /** The socket URL another logged-in client of the account connects to, after the handshake. */
    public String socketUrl(int tjid) {
        synchronized (server) {
            Map<String, String> url = handshake(tjid);
            return "ws://" + url.get("host") + ":" + url.get("port") + "/ws?tjid=" + tjid + "&clientid=" + url.get("clientid");
        }
    }

    private Map<String, String> channelsOf(int tjid) {
        return channels.computeIfAbsent(tjid, k -> new LinkedHashMap<>());
    }

    /** What the client reads back after a mentor/apprentice step (ReceiveBean). */
    private static Map<String, Object> receipt(Message message, String type) {
        Map<String, Object> bean = new HashMap<>();
        bean.put("messageId", message.id);
        bean.put("fromTjid", message.fromTjid);
        bean.put("toTjid", message.toTjid);
        bean.put("mtype", message.mtype);
        bean.put("type", Integer.parseInt(type));
        return bean;
    }

    /** An account joins a channel (made on the channel side), where it may seek a mentor or apprentices. */
    public void joinChannel(int tjid, String channelId, String name) {
        synchronized (server) {
            channelsOf(tjid).put(channelId, name);
        }
    }

    /** A mentor/apprentice request's state: 0 pending, 1 agreed, 2 refused (null when none). */
    public String relationState(String id) {
        synchronized (server) {
            return relations.containsKey(id) ? relations.get(id)[4] : null;
        }
    }

    private Accounts.Account sender(Call call) throws BackendServer.Refused {
        Accounts.Account me = call.me();
        if (!String.valueOf(me.tjid).equals(call.need("fromTjid"))) {
            throw new BackendServer.Refused("发送人不符");
        }
        return me;
    }

    /** A chat message from the form fields: ctype, content, and duration or fileName/fileSize. */
    Message compose(int mtype, Accounts.Account from, Call call) throws BackendServer.Refused {
        Message message = message(mtype, from);
        message.data.put("ctype", Integer.parseInt(call.need("ctype")));
        message.data.put("content", call.need("content"));
        if (call.params.containsKey("duration")) {
            message.data.put("duration", Integer.parseInt(call.get("duration", "0")));
        }
        if (call.params.containsKey("fileName")) {
            message.data.put("fileName", call.get("fileName", ""));
            message.data.put("fileSize", Long.parseLong(call.get("fileSize", "0")));
        }
        return message;
    }

    /** A new stored message from an account (or from the system when from is null). */
    synchronized Message message(int mtype, Accounts.Account from) {
        Message message = new Message();
        message.id = "m" + nextId++;
        message.mtype = mtype;
        // strictly increasing, as the client pages its history by time
        message.createTime = lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        if (from != null) {
            message.fromTjid = String.valueOf(from.tjid);
            message.data.put("nickName", from.nickname);
            message.data.put("head", from.head);
        }
        messages.put(message.id, message);
        return message;
    }

    /** Holds the message for the account until confirmed and pushes its id to the account's open socket. */
    public void push(int tjid, Message message) {
        synchronized (server) {
            pending(tjid).add(message.id);
            WebSocket socket = sockets.get(tjid);
            if (socket != null) {
                socket.send(frame(message));
            }
        }
    }

    private static String frame(Message message) {
        return "{\"id\":\"" + message.id + "\",\"mtype\":" + message.mtype + "}";
    }

    Set<String> pending(int tjid) {
        return pending.computeIfAbsent(tjid, k -> new LinkedHashSet<>());
    }

    private void closed(int tjid, WebSocket socket) {
        synchronized (server) {
            sockets.remove(tjid, socket);
        }
    }

    /** Whether the account's socket is open here. */
    public boolean connected(int tjid) {
        synchronized (server) {
            return sockets.containsKey(tjid);
        }
    }

    /** Ids pushed to the account and not yet confirmed by it. */
    public Set<String> unconfirmed(int tjid) {
        synchronized (server) {
            return new LinkedHashSet<>(pending(tjid));
        }
    }

    /** Closes the account's socket from this side, as a dropped connection. */
    public void drop(int tjid) {
        WebSocket socket;
        synchronized (server) {
            socket = sockets.remove(tjid);
        }
        if (socket != null) {
            socket.close(1001, "dropped");
        }
    }

    /** Heartbeat pings the account's open socket has received. */
    public int pings(int tjid) throws Exception {
        WebSocket socket;
        synchronized (server) {
            socket = sockets.get(tjid);
        }
        Method count = socket.getClass().getDeclaredMethod("receivedPingCount");
        count.setAccessible(true);
        return (Integer) count.invoke(socket);
    }

    /** Messages stored here, oldest first. */
    public List<Message> messages() {
        synchronized (server) {
            return new ArrayList<>(messages.values());
        }
    }

    /**
     * Account B's client sends a private message: ctype 1 text, else content is an uploaded file's URL;
     * extra holds more form fields in pairs (duration, fileName, fileSize).
     */
    public Message send(int from, int to, int ctype, String content, String... extra) throws Exception {
        synchronized (server) {
            Map<String, String> params = new HashMap<>();
            params.put("fromTjid", String.valueOf(from));
            params.put("toTjid", String.valueOf(to));
            params.put("ctype", String.valueOf(ctype));
            params.put("content", content);
            for (int i = 0; i < extra.length; i += 2) {
                params.put(extra[i], extra[i + 1]);
            }
            return (Message) server.routes.get("im-service/message/send/person").handle(as(from, params));
        }
    }

    /** Another logged-in client of the account calls a path here (answers the route's data). */
    public Object call(int tjid, String path, Map<String, String> params) throws Exception {
        synchronized (server) {
            return server.routes.get(path).handle(as(tjid, params));
        }
    }

    /** A call made by an account's own client (for another logged-in client driven through here). */
    Call as(int tjid, Map<String, String> params) {
        Session session = new Session("", "", server.accounts.get(tjid));
        return new Call(server, "", params, session, null);
    }
}
