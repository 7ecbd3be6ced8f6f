/*
 * Room entity for team_member, one row per member of a team, keyed by the tmid column and linked
 * to its team through tid.
 */
package com.telbetra.pinbao.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 战队成员表 team_member
 */
@Entity(tableName = "team_member")
public class TeamMemberEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "tmid")
    private String id = "";
    /**
     * Column tid holds the team this member belongs to; the team table uses the same column name
     * for its own key.
     */
    @ColumnInfo(name = "tid")
    private String teamId;
    private String tjid;
    private String head;
    private String createTime;
    private String mobile;
    /**
     * nickname is a plain column, while remark after it is read and written through
     * nick_name_in_team.
     */
    private String nickname;
    // 战队内昵称
    @ColumnInfo(name = "nick_name_in_team")
    private String remark;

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

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
