/*
 * Represents one friend entry in a list sorted by initial. The display name is the remark when it
 * is non-empty and the nickname otherwise; getShowName, getTarget and getAbbreviation all apply
 * this rule, and getInitial and compareTo build on getAbbreviation. The isTop flag, set through
 * the chainable setTop, flips the pinyin and suspension overrides for an entry. The bean is
 * mutable and Serializable.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.message;

import android.text.TextUtils;

import com.telbetra.indexbar.base.BaseIndexPinyinBean;
import com.telbetra.pinbao.refactor.widget.contactslist.Abbreviated;
import com.telbetra.pinbao.refactor.widget.contactslist.ContactsUtils;

import java.io.Serializable;

/**
 * 好友列表
 */

public class FriendBean extends BaseIndexPinyinBean implements Serializable, Abbreviated, Comparable<FriendBean> {

    private String head;
    private String friendTjid;

    private String signature;
    private String tjid;
    private String nickname;
    private String remark;
    private String friendRemark;
    private String mobile;
    private String id;
    private String relation;
    private String createTime;
    private String groupId;
    private boolean isChecked = false;
    private String teamId;
    private boolean isTop;

    public FriendBean() {
    }

    /**
     * Sets only id and remark, leaving every other field null or false. getShowName then returns
     * this remark unless it is empty, in which case it returns the null nickname.
     */
    public FriendBean(String id, String remark) {
        this.id = id;
        this.remark = remark;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getFriendTjid() {
        // Falls back to tjid when friendTjid is null or empty, so beans that fill only tjid still
        // yield an id here; toString prints the raw friendTjid instead.
        if (TextUtils.isEmpty(this.friendTjid)) {
            return this.tjid;
        }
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

    /**
     * With remark "" and nickname "nick" this returns "nick"; a non-empty remark always wins over
     * the nickname.
     */
    public String getShowName() {
        if (TextUtils.isEmpty(remark)) {
            return nickname;
        } else {
            return remark;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAbbreviation() {
        // Passes the display name to ContactsUtils.getAbbreviation and recomputes it on every
        // call; a single compareTo runs it up to six times.
        return ContactsUtils.getAbbreviation(TextUtils.isEmpty(remark) ? nickname : remark);
    }

    @Override
    public String getInitial() {
        // Requires a non-empty abbreviation, because substring(0, 1) throws on an empty string.
        return getAbbreviation().substring(0, 1);
    }

    @Override
    public String toString() {
        // Prints raw field values and leaves out friendRemark, teamId and isTop.
        return "FriendBean{" +
                "head='" + head + '\'' +
                ", friendTjid='" + friendTjid + '\'' +
                ", signature='" + signature + '\'' +
                ", tjid='" + tjid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remark='" + remark + '\'' +
                ", mobile='" + mobile + '\'' +
                ", id='" + id + '\'' +
                ", relation='" + relation + '\'' +
                ", createTime='" + createTime + '\'' +
                ", groupId='" + groupId + '\'' +
                ", isChecked='" + isChecked + '\'' +
                '}';
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Returns this so the call can be chained, as in new FriendBean().setTop(true).
     */
    public FriendBean setTop(boolean top) {
        isTop = top;
        return this;
    }

    public boolean isTop() {
        return isTop;
    }


    @Override
    public String getTarget() {
        // Same remark-else-nickname rule as getShowName, written with the test inverted.
        return !TextUtils.isEmpty(remark) ? remark : nickname;
    }

    @Override
    public boolean isNeedToPinyin() {
        // True for every entry unless isTop is set; isShowSuspension below follows the same rule.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

    @Override
    public int compareTo(FriendBean o) {
        if (this.getAbbreviation().equals(o.getAbbreviation())) {
            return 0;
        } else if (this.getAbbreviation().startsWith("#") ^ o.getAbbreviation().startsWith("#")) {
            // entries whose abbreviation starts with "#" sort after the rest
            return this.getAbbreviation().startsWith("#") ? 1 : -1;
        } else {
            return this.getInitial().compareTo(o.getInitial());
        }
    }


}
