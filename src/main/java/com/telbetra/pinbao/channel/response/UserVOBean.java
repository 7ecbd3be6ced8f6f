/*
 * Holds a user profile, as used for a comment's userVO. It has contact and identity fields, coded
 * ints for sex, status, account type and flags, and registration and update times. Every field is
 * a plain mutable value with a getter and setter and no checks.
 */
package com.telbetra.pinbao.channel.response;

/**
 * The int codes default to 0 when absent, which falls outside each documented range: sex 1 or 2,
 * status 1 to 5, type 0, 1, 2 or 99. For type, the default 0 is indistinguishable from an ordinary
 * user.
 */
public class UserVOBean {
    /**
     * 用户地址
     */
    private String address;
    /**
     * 代理商版图号
     */
    private int agnettjid;
    private String apptype;
    /**
     * 证件类型1身份证
     */
    private int cardtype;
    /**
     * 用户头像存储路径
     */
    private String head;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 是否首次登录
     */
    private int isfirstlogin;
    /**
     * 是否名片认证
     */
    private int isnameauth;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 真实姓名
     */
    private String name;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 注册时间
     */
    private long regtime;
    /**
     * 性别 1: 男、2: 女
     */
    private int sex;
    private String signature;
    /**
     * 1:正常；2:禁用；3:认证审核中；4:认证通过；5:注销；
     */
    private int status;
    /**
     * 用户版图号
     */
    private int tjid;
    /**
     * （0、普通用户，1、代理商，2、系统管理、99、子帐号）
     */
    private int type;
    /**
     * 更新时间
     */
    private long upttime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * agnettjid is an int like tjid, whereas ArticleBean.UserBean keeps its tjid as a String.
     */
    public int getAgnettjid() {
        return agnettjid;
    }

    public void setAgnettjid(int agnettjid) {
        this.agnettjid = agnettjid;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * idcard and mobile hold personal identity data as plain Strings with no formatting or checks.
     */
    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /**
     * isfirstlogin and isnameauth are int flags whose values are not listed here; both read 0 when
     * absent.
     */
    public int getIsfirstlogin() {
        return isfirstlogin;
    }

    public void setIsfirstlogin(int isfirstlogin) {
        this.isfirstlogin = isfirstlogin;
    }

    public int getIsnameauth() {
        return isnameauth;
    }

    public void setIsnameauth(int isnameauth) {
        this.isnameauth = isnameauth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getRegtime() {
        return regtime;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    /**
     * 1 is male and 2 female per the field note; an absent value leaves 0.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * 1 normal, 2 disabled, 3 verification pending, 4 verified, 5 closed. Any other number,
     * including the default 0, is outside that list.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An int here, so matching it against a String tjid elsewhere, e.g. 123 against "123", needs
     * String.valueOf or parsing.
     */
    public int getTjid() {
        return tjid;
    }

    public void setTjid(int tjid) {
        this.tjid = tjid;
    }

    /**
     * 0 ordinary user, 1 agent, 2 system admin, 99 sub-account. The codes are not contiguous, so a
     * range check such as type <= 2 misses 99.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * regtime and upttime are long timestamps with no formatting helper here, unlike createTime in
     * the comment and article beans.
     */
    public long getUpttime() {
        return upttime;
    }

    public void setUpttime(long upttime) {
        this.upttime = upttime;
    }
}
