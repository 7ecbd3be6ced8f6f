/*
 * Room entity for the friend_entity table, one row per friend, keyed by a String id; Room reads
 * and writes each column through the getters and setters below.
 */
package com.telbetra.pinbao.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 好友表 friend_entity，一行一个好友（列与 FriendDao_Impl 一致）
 */
@Entity(tableName = "friend_entity")
public class FriendEntity {
    @PrimaryKey
    @NonNull
    private String id = "";
    private String head;
    /**
     * Stored as friend_tjid; every other field here uses its own name as the column name, so both
     * spellings matter in SQL.
     */
    @ColumnInfo(name = "friend_tjid")
    private String friendTjid;
    private String signature;
    private String tjid;
    private String nickname;
    private String remark;
    private String mobile;
    private String relation;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getFriendTjid() {
        return friendTjid;
    }

    public void setFriendTjid(String friendTjid) {
        this.friendTjid = friendTjid;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
