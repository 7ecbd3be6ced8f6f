package com.telbetra.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * im-service friends and friend requests, groups (with their chat) and the profile of another user
 * (user-service-v1 user/queryByTjidIsUser, with the friendship); pinbao-service system notices with
 * each account's read state. Built by {@link Messaging}.
 */
public class Friends {

    /** A group chat ("频道聊天"): made on the channel side, here by {@link #group}. */
    public static class Group {
        public String id;
        public String name;
        public String icon = "";
        public int leader;
        public int state = 1;
        public long createTime = System.currentTimeMillis();
        public final List<Integer> members = new ArrayList<>();
    }

    /** A friend request. */
    public static class Request {
        public String id;
        public int from;
        public int to;
        public String source;
        public String leave;
        public String remark;
        /** 0 pending, 1 accepted, 2 refused */
        public int result;
    }

    /** A system notice (published by the platform: {@link #notice}). */
    static class Notice {
        String id;
        String title;
        String contents;
        long publicTime = System.currentTimeMillis();
        final Set<Integer> readBy = new HashSet<>();
    }

    private final Messaging im;
    /** each account's friends by friend tjid: [relation id, the remark it gave them] */
    final Map<Integer, Map<Integer, String[]>> friends = new HashMap<>();
    final Map<String, Request> requests = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    private int nextId = 1;

    Friends(Messaging im) {
        this.im = im;
        BackendServer server = im.server;
        server.route("im-service/friend/list", call -> {
            int me = call.me().tjid;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String[]> friend : friendsOf(me).entrySet()) {
                Map<String, Object> bean = server.accounts.get(friend.getKey()).info();
                bean.put("id", friend.getValue()[0]);
                bean.put("tjid", String.valueOf(me));
                bean.put("friendTjid", String.valueOf(friend.getKey()));
                bean.put("remark", friend.getValue()[1]);
                list.add(bean);
            }
            return list;
        });
        server.route("im-service/friend/del", call -> {
            int me = call.me().tjid;
            for (Map.Entry<Integer, String[]> friend : friendsOf(me).entrySet()) {
                if (friend.getValue()[0].equals(call.need("id"))) {
                    friendsOf(me).remove(friend.getKey());
                    friendsOf(friend.getKey()).remove(me);
                    im.push(friend.getKey(), im.message(9, call.me()));
                    return null;
                }
            }
            throw new BackendServer.Refused("好友不存在");
        });
        server.route("im-service/friend/remark", call -> {
            String[] friend = friendsOf(call.me().tjid).get(Integer.parseInt(call.need("friendTjid")));
            if (friend == null) {
                throw new BackendServer.Refused("好友不存在");
            }
            friend[1] = call.get("remark", "");
            return null;
        });
        server.route("user-service-v1/user/queryByTjidIsUser", call -> {
            Accounts.Account user = server.accounts.byTjid(call.need("tjid"));
            Map<String, Object> info = user.info();
            String[] friend = call.session == null ? null : friendsOf(call.me().tjid).get(user.tjid);
            info.put("isfriend", friend == null ? 0 : 1);
            info.put("remark", friend == null ? "" : friend[1]);
            return info;
        });
        server.route("im-service/friend/apply", call -> {
            Accounts.Account me = call.me();
            Accounts.Account to = server.accounts.byTjid(call.need("toTjid"));
            if (to.tjid == me.tjid || areFriends(me.tjid, to.tjid)) {
                throw new BackendServer.Refused(to.tjid == me.tjid ? "不能添加自己为好友" : "对方已经是您的好友");
            }
            Request request = new Request();
            request.id = "r" + nextId++;
            request.from = me.tjid;
            request.to = to.tjid;
            request.source = call.get("source", "");
            request.leave = call.get("leave", "");
            request.remark = call.get("remark", "");
            requests.put(request.id, request);
            Messaging.Message notice = im.message(3, null);
            notice.data.put("content", me.nickname + "请求添加您为好友");
            im.push(to.tjid, notice);
            return null;
        });
        server.route("im-service/friend/apply/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Request request : requests.values()) {
                if (request.to == call.me().tjid) {
                    Accounts.Account from = server.accounts.get(request.from);
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", request.id);
                    bean.put("nickname", from.nickname);
                    bean.put("head", from.head);
                    bean.put("leave", request.leave);
                    bean.put("source", request.source);
                    bean.put("result", request.result);
                    list.add(0, bean);
                }
            }
            return list;
        });
        server.route("im-service/friend/handle", call -> {
            Request request = requests.get(call.need("id"));
            if (request == null || request.to != call.me().tjid || request.result != 0) {
                throw new BackendServer.Refused("该申请已处理");
            }
            request.result = "1".equals(call.need("stateResult")) ? 1 : 2;
            if (request.result == 1) {
                befriend(request.from, request.to);
                friendsOf(request.from).get(request.to)[1] = request.remark;
            }
            im.push(request.from, im.message(request.result == 1 ? 9 : 24, call.me()));
            return null;
        });
        server.route("im-service/group/member/user/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Group group : groups.values()) {
                if (group.members.contains(call.me().tjid)) {
                    list.add(groupBean(group));
                }
            }
            return list;
        });
        server.route("im-service/group/info", call -> groupBean(group(call, "id")));
        server.route("im-service/group/member/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int member : group(call, "groupId").members) {
                Map<String, Object> bean = server.accounts.get(member).info();
                String[] friend = friendsOf(call.me().tjid).get(member);
                bean.put("friendRemark", friend == null ? "" : friend[1]);
                list.add(bean);
            }
            return list;
        });
        server.route("pinbao-service/notice/client/query/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = notices.size() - 1; i >= 0; i--) {
                list.add(noticeBean(call.me().tjid, i));
            }
            return Channels.page(call, "pageNo", list);
        });
        server.route("pinbao-service/notice/client/query/detail", call -> {
            for (int i = 0; i < notices.size(); i++) {
                if (notices.get(i).id.equals(call.need("id"))) {
                    notices.get(i).readBy.add(call.me().tjid);
                    return noticeBean(call.me().tjid, i);
                }
            }
            throw new BackendServer.Refused("通知不存在");
        });
        server.route("pinbao-service/notice/client/unread/total", call -> {
            int unread = 0;
            for (Notice notice : notices) {
                unread += notice.readBy.contains(call.me().tjid) ? 0 : 1;
            }
            return unread;
        });
    }

    Map<Integer, String[]> friendsOf(int tjid) {
        return friends.computeIfAbsent(tjid, k -> new LinkedHashMap<>());
    }

    public boolean areFriends(int a, int b) {
        synchronized (im.server) {
            return friendsOf(a).containsKey(b);
        }
    }

    /** Makes two accounts friends, as an accepted request does. */
    public void befriend(int a, int b) {
        synchronized (im.server) {
            String id = "f" + nextId++;
            friendsOf(a).put(b, new String[]{id, ""});
            friendsOf(b).put(a, new String[]{id, ""});
        }
    }

    /** The remark an account gave a friend, or null when they are not friends. */
    public String remark(int owner, int friend) {
        synchronized (im.server) {
            String[] relation = friendsOf(owner).get(friend);
            return relation == null ? null : relation[1];
        }
    }

    /** The friend requests sent to or by an account. */
    public List<Request> requests(int tjid) {
        synchronized (im.server) {
            List<Request> list = new ArrayList<>();
            for (Request request : requests.values()) {
                if (request.from == tjid || request.to == tjid) {
                    list.add(request);
                }
            }
            return list;
        }
    }

    /** A group with its members, the first being its leader. */
    public Group group(String name, int... members) {
        synchronized (im.server) {
            Group group = new Group();
            group.id = "g" + nextId++;
            group.name = name;
            group.leader = members[0];
            for (int member : members) {
                group.members.add(member);
            }
            groups.put(group.id, group);
            return group;
        }
    }

    /** The platform publishes a system notice to every account. */
    public String notice(String title, String contents) {
        synchronized (im.server) {
            Notice notice = new Notice();
            notice.id = "n" + nextId++;
            notice.title = title;
            notice.contents = contents;
            notices.add(notice);
            return notice.id;
        }
    }

    private Group group(Call call, String param) throws BackendServer.Refused {
        Group group = groups.get(call.need(param));
        if (group == null || !group.members.contains(call.me().tjid)) {
            throw new BackendServer.Refused("您不在该群中");
        }
        return group;
    }

    private Map<String, Object> groupBean(Group group) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", group.id);
        bean.put("name", group.name);
        bean.put("icon", group.icon);
        bean.put("leader", String.valueOf(group.leader));
        bean.put("createTime", String.valueOf(group.createTime));
        bean.put("members", String.valueOf(group.members.size()));
        bean.put("state", String.valueOf(group.state));
        List<Map<String, Object>> members = new ArrayList<>();
        for (int member : group.members) {
            Map<String, Object> info = im.server.accounts.get(member).info();
            info.put("id", group.id + "_" + member);
            info.put("groupId", group.id);
            members.add(info);
        }
        bean.put("groupMembers", members);
        return bean;
    }

    /** A notice with its read state for the account and its neighbours (previous is newer). */
    private Map<String, Object> noticeBean(int tjid, int index) {
        Notice notice = notices.get(index);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", notice.id);
        bean.put("title", notice.title);
        bean.put("contents", notice.contents);
        bean.put("publicSources", "拼包网");
        bean.put("publicTime", notice.publicTime);
        bean.put("viewState", notice.readBy.contains(tjid) ? 1 : 0);
        if (index + 1 < notices.size()) {
            bean.put("previousId", notices.get(index + 1).id);
            bean.put("previousTitle", notices.get(index + 1).title);
        }
        if (index > 0) {
            bean.put("nextId", notices.get(index - 1).id);
            bean.put("nextTitle", notices.get(index - 1).title);
        }
        return bean;
    }

    Object sendToGroup(Accounts.Account me, Call call) throws BackendServer.Refused {
        Group group = group(call, "groupId");
        Messaging.Message message = im.compose(2, me, call);
        message.toTjid = group.id;
        message.data.put("groupId", group.id);
        message.data.put("groupName", group.name);
        message.data.put("groupHead", group.icon);
        for (int member : group.members) {
            if (member != me.tjid) {
                im.push(member, message);
            }
        }
        return message;
    }
}
