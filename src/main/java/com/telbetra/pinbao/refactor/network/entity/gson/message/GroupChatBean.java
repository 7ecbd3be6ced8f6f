package com.telbetra.pinbao.refactor.network.entity.gson.message;

import java.io.Serializable;
import java.util.List;

/**
 * 频道群资料（group/member/user/list、group/info 返回），groupMembers 为成员列表
 */
public class GroupChatBean implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String leader;
    private String createTime;
    private String members;
    // "1" 正常
    private String state;
    private List<FriendBean> groupMembers;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<FriendBean> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<FriendBean> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
