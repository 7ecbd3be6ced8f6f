/*
 * Room entity for the group table, holding one row per group for each signed-in account so that
 * accounts on one device keep separate copies. The key column is tid. Because group is an SQL
 * keyword, hand-written queries must quote the table name.
 */
package com.telbetra.pinbao.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 频道群表 `group`：每个账号各存一份
 */
@Entity(tableName = "group")
public class GroupEntity {
    // groupId + "_" + 当前账号tjid
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "tid")
    private String id = "";
    /**
     * The key is built from this value: groupId 42 stored for account A gets key 42_A, so several
     * rows can share one groupId.
     */
    private String groupId;
    private String icon;
    private String createTime;
    private String leader;
    /**
     * members and state are ints and read as 0 when never set.
     */
    private int members;
    private String name;
    private int state;
    private String tjid;
    // 我在群里的昵称
    @ColumnInfo(name = "nick_name_in_group")
    private String nickNameInGroup;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getNickNameInGroup() {
        return nickNameInGroup;
    }

    public void setNickNameInGroup(String nickNameInGroup) {
        this.nickNameInGroup = nickNameInGroup;
    }
}
