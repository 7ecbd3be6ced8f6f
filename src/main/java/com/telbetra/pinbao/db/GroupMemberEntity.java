/*
 * Room entity for group_member, one row per member of a channel group, keyed by the gmid column
 * and linked to its group through gid.
 */
package com.telbetra.pinbao.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 频道群成员表 group_member
 */
@Entity(tableName = "group_member")
public class GroupMemberEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "gmid")
    private String id = "";
    /**
     * Column gid holds the group this member belongs to.
     */
    @ColumnInfo(name = "gid")
    private String groupId;
    private String tjid;
    private String head;
    private String createTime;
    private String mobile;
    /**
     * nickname is a plain column, while remark after it is read and written through
     * nick_name_in_group, so SQL must use that column name.
     */
    private String nickname;
    // 群内昵称
    @ColumnInfo(name = "nick_name_in_group")
    private String remark;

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
