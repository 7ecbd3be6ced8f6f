package com.telbetra.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * im-service teams: members, leader, name, avatar, member nicknames, announcements. Built by
 * {@link Messaging}. Each change reaches the members' sockets as the message the client handles:
 * 7 formed/joined, 8 left or removed, 11 disbanded, 12 renamed or new avatar, 13 made leader, 14
 * announcement.
 */
public class Teams {

    public static class Team {
        public String id;
        public String name;
        public String head = "";
        public int leader;
        public int state = 1;
        public long createTime = System.currentTimeMillis();
        /** member tjid to the nickname it set in the team */
        public final Map<Integer, String> members = new LinkedHashMap<>();
        /** announcement id to {content, time} */
        public final Map<String, String[]> notices = new LinkedHashMap<>();
    }

    private final Messaging im;
    final Map<String, Team> teams = new LinkedHashMap<>();
    private int nextId = 1;

    Teams(Messaging im) {
        this.im = im;
        BackendServer server = im.server;
        server.route("im-service/team/info", call -> teamBean(team(call, "id")));
        server.route("im-service/team/member/user/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Team team : teams.values()) {
                if (team.members.containsKey(call.me().tjid)) {
                    Map<String, Object> bean = teamBean(team);
                    bean.put("teamMembers", members(team, call.me().tjid));
                    list.add(bean);
                }
            }
            return list;
        });
        server.route("im-service/team/member/list", call -> members(team(call, "teamId"), call.me().tjid));
        server.route("im-service/team/create", call -> {
            Accounts.Account me = call.me();
            List<Integer> members = new ArrayList<>();
            members.add(me.tjid);
            for (String tjid : call.need("tjids").split(",")) {
                members.add(server.accounts.byTjid(tjid).tjid);
            }
            Team team = create(call.need("name"), members.stream().mapToInt(Integer::intValue).toArray());
            team.head = call.get("head", "");
            toMembers(team, event(team, me, 7, me.nickname + "创建了战队"), 0);
            return null;
        });
        server.route("im-service/team/member/add", call -> {
            Team team = led(call);
            StringBuilder names = new StringBuilder();
            for (String tjid : call.need("tjids").split(",")) {
                Accounts.Account member = server.accounts.byTjid(tjid);
                team.members.put(member.tjid, "");
                names.append(names.length() == 0 ? "" : "、").append(member.nickname);
            }
            toMembers(team, event(team, call.me(), 7, names + "加入了战队"), 0);
            return null;
        });
        server.route("im-service/team/member/remove", call -> {
            Team team = led(call);
            Accounts.Account member = server.accounts.byTjid(call.need("memberTjid"));
            if (!team.members.containsKey(member.tjid) || member.tjid == team.leader) {
                throw new BackendServer.Refused("不能移除该成员");
            }
            team.members.remove(member.tjid);
            Messaging.Message message = event(team, call.me(), 8, member.nickname + "被移出战队");
            im.push(member.tjid, toMembers(team, message, 0));
            return message;
        });
        server.route("im-service/team/member/del", call -> {
            Team team = team(call, "teamId");
            if (team.leader == call.me().tjid) {
                throw new BackendServer.Refused("队长请先转让战队");
            }
            team.members.remove(call.me().tjid);
            toMembers(team, event(team, call.me(), 8, call.me().nickname + "退出了战队"), 0);
            return null;
        });
        server.route("im-service/team/del", call -> {
            Team team = led(call);
            teams.remove(team.id);
            toMembers(team, event(team, call.me(), 11, "战队已解散"), call.me().tjid);
            return null;
        });
        server.route("im-service/team/leader", call -> {
            Team team = led(call);
            Accounts.Account to = server.accounts.byTjid(call.need("toTjid"));
            if (!team.members.containsKey(to.tjid)) {
                throw new BackendServer.Refused("对方不在该战队中");
            }
            team.leader = to.tjid;
            im.push(to.tjid, withTeam(team, event(team, call.me(), 13, call.me().nickname + "将队长转让给了你")));
            return null;
        });
        server.route("im-service/team/team/name", call -> {
            Team team = led(call);
            team.name = call.need("name");
            toMembers(team, event(team, call.me(), 12, call.me().nickname + "修改战队名称为“" + team.name + "”"), call.me().tjid);
            return null;
        });
        server.route("im-service/team/team/head", call -> {
            Team team = led(call);
            team.head = call.need("head");
            toMembers(team, event(team, call.me(), 12, call.me().nickname + "修改了战队头像"), call.me().tjid);
            return null;
        });
        server.route("im-service/team/remark", call -> {
            team(call, "teamId").members.put(call.me().tjid, call.get("remark", ""));
            return null;
        });
        server.route("im-service/team/notice/save", call -> {
            Team team = led(call);
            String id = call.get("id", "");
            if (id.isEmpty()) {
                id = "a" + nextId++;
            } else if (!team.notices.containsKey(id)) {
                throw new BackendServer.Refused("公告不存在");
            }
            team.notices.put(id, new String[]{call.need("content"), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())});
            return toMembers(team, event(team, call.me(), 14, call.need("content")), call.me().tjid);
        });
        server.route("im-service/team/notice/query", call -> {
            Team team = team(call, "teamId");
            List<Map<String, String>> all = new ArrayList<>();
            for (Map.Entry<String, String[]> notice : team.notices.entrySet()) {
                Map<String, String> bean = new LinkedHashMap<>();
                bean.put("id", notice.getKey());
                bean.put("teamId", team.id);
                bean.put("content", notice.getValue()[0]);
                bean.put("createTime", notice.getValue()[1]);
                all.add(0, bean);
            }
            return Channels.page(call, "pageNum", all);
        });
        server.route("im-service/team/notice/del", call -> {
            for (Team team : teams.values()) {
                if (team.notices.containsKey(call.need("id")) && team.leader == call.me().tjid) {
                    team.notices.remove(call.need("id"));
                    return null;
                }
            }
            throw new BackendServer.Refused("公告不存在");
        });
    }

    public Team get(String id) {
        synchronized (im.server) {
            return teams.get(id);
        }
    }

    /** The teams an account is in. */
    public List<Team> of(int tjid) {
        synchronized (im.server) {
            List<Team> list = new ArrayList<>();
            for (Team team : teams.values()) {
                if (team.members.containsKey(tjid)) {
                    list.add(team);
                }
            }
            return list;
        }
    }

    /** A team led by its first member. */
    public Team create(String name, int... members) {
        synchronized (im.server) {
            Team team = new Team();
            team.id = "t" + nextId++;
            team.name = name;
            team.leader = members[0];
            for (int member : members) {
                team.members.put(member, "");
            }
            teams.put(team.id, team);
            return team;
        }
    }

    /** The team named by the parameter, if the caller is in it. */
    Team team(Call call, String param) throws BackendServer.Refused {
        Team team = teams.get(call.need(param));
        if (team == null || !team.members.containsKey(call.me().tjid)) {
            throw new BackendServer.Refused("您不在该战队中");
        }
        return team;
    }

    /** The caller's team (teamId) if the caller leads it. */
    private Team led(Call call) throws BackendServer.Refused {
        Team team = team(call, "teamId");
        if (team.leader != call.me().tjid) {
            throw new BackendServer.Refused("只有队长可以操作");
        }
        return team;
    }

    /** The team as the app's TeamBean reads it. */
    Map<String, Object> teamBean(Team team) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", team.id);
        bean.put("name", team.name);
        bean.put("head", team.head);
        bean.put("leader", String.valueOf(team.leader));
        bean.put("createTime", String.valueOf(team.createTime));
        bean.put("members", team.members.size());
        bean.put("state", team.state);
        return bean;
    }

    /** The members as FriendBean rows: the nickname each set in the team (remark) and the viewer's remark for them. */
    private List<Map<String, Object>> members(Team team, int viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Integer, String> member : team.members.entrySet()) {
            Map<String, Object> bean = im.server.accounts.get(member.getKey()).info();
            bean.put("id", team.id + "_" + member.getKey());
            bean.put("teamId", team.id);
            bean.put("friendTjid", String.valueOf(member.getKey()));
            bean.put("remark", member.getValue());
            bean.put("friendRemark", im.friends.remark(viewer, member.getKey()));
            list.add(bean);
        }
        return list;
    }

    /** A team event from an account: its text, and the team's name for the member's session title. */
    private Messaging.Message event(Team team, Accounts.Account from, int mtype, String content) {
        Messaging.Message message = im.message(mtype, from);
        message.data.put("content", content);
        message.data.put("name", team.name);
        return message;
    }

    Object sendToTeam(Accounts.Account me, Call call) throws BackendServer.Refused {
        Team team = team(call, "teamId");
        Messaging.Message message = im.compose(4, me, call);
        return toMembers(team, message, me.tjid);
    }

    /** Addresses the message to the team, with its id, name and head. */
    private static Messaging.Message withTeam(Team team, Messaging.Message message) {
        message.toTjid = team.id;
        message.data.put("teamId", team.id);
        message.data.put("teamName", team.name);
        message.data.put("teamHead", team.head);
        return message;
    }

    /** Fills the team's id, name and head in and pushes the message to its members but one. */
    Messaging.Message toMembers(Team team, Messaging.Message message, int except) {
        withTeam(team, message);
        for (int member : new ArrayList<>(team.members.keySet())) {
            if (member != except) {
                im.push(member, message);
            }
        }
        return message;
    }
}
