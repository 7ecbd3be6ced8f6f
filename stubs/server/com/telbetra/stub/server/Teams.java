package com.telbetra.stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** im-service teams: members, leader, name, avatar, member nicknames, announcements: issue 7. Built by {@link Messaging}. */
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
    }

    private final Messaging im;
    final Map<String, Team> teams = new LinkedHashMap<>();
    private int nextId = 1;

    Teams(Messaging im) {
        this.im = im;
        im.server.route("im-service/team/info", call -> teamBean(team(call, "id")));
    }

    /** The team named by the parameter, if the caller is in it. */
    Team team(Call call, String param) throws BackendServer.Refused {
        Team team = teams.get(call.need(param));
        if (team == null || !team.members.containsKey(call.me().tjid)) {
            throw new BackendServer.Refused("您不在该战队中");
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

    public Team get(String id) {
        synchronized (im.server) {
            return teams.get(id);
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

    Object sendToTeam(Accounts.Account me, Call call) throws BackendServer.Refused {
        Team team = team(call, "teamId");
        Messaging.Message message = im.compose(4, me, call);
        return toMembers(team, message, me.tjid);
    }

    /** Fills the team's id, name and head in and pushes the message to its members but one. */
    Messaging.Message toMembers(Team team, Messaging.Message message, int except) {
        message.data.put("teamId", team.id);
        message.data.put("teamName", team.name);
        message.data.put("teamHead", team.head);
        for (int member : new ArrayList<>(team.members.keySet())) {
            if (member != except) {
                im.push(member, message);
            }
        }
        return message;
    }
}
