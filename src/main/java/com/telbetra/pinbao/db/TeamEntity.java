/*
 * Room entity for the team table, one row per team for each signed-in account, keyed by the tid
 * column and laid out like the group table, with different column names.
 */
package com.telbetra.pinbao.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 战队表 team：每个账号各存一份
 */
@Entity(tableName = "team")
public class TeamEntity {
    // teamId + "_" + 当前账号tjid
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "tid")
    private String id = "";
    /**
     * The key is built from this value: teamId 7 for account A gets key 7_A.
     */
    private String teamId;
    private String tjid;
    /**
     * name is stored as team_name and leader as leaderId, so hand-written SQL must use those
     * column names.
     */
    @ColumnInfo(name = "team_name")
    private String name;
    private String head;
    @ColumnInfo(name = "leaderId")
    private String leader;
    /**
     * createTime is a String here, while message_entity and session keep times as long; members
     * and state read as 0 when never set.
     */
    private String createTime;
    private int members;
    private int state;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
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
}
