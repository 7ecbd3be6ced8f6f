/*
 * Holds a team's profile and, when present, its members as FriendBean entries, with a getter and
 * setter for every field. Because it implements Serializable, serializing a TeamBean also
 * serializes each FriendBean in teamMembers, so FriendBean must be serializable too, or writing
 * fails with NotSerializableException.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

import java.io.Serializable;
import java.util.List;

/**
 * 战队资料（team/member/user/list、team/info 返回），teamMembers 为成员列表
 */
public class TeamBean implements Serializable {
    private String id;
    private String name;
    private String head;
    // 队长tjid
    private String leader;
    /**
     * Kept as a String here, unlike the long timestamp in MessageChatBean, so this class does no
     * date formatting.
     */
    private String createTime;
    /**
     * A separate count from teamMembers; nothing in this class keeps the two in step.
     */
    private int members;
    // 1 正常
    private int state;
    /**
     * Null when the response has no member list; setTeamMembers stores the given list reference as
     * is.
     */
    private List<FriendBean> teamMembers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's members.
     */
    public List<FriendBean> getTeamMembers() {
        return teamMembers;
    }

    public void setTeamMembers(List<FriendBean> teamMembers) {
        this.teamMembers = teamMembers;
    }
}
