/*
 * Serializable data holder for an industry, channel or section: identity and icons, subscription
 * state and counts, member and moderator lists, and drag-and-drop flags. copyTradeBean makes a
 * shallow copy. isAttention and updateAttentionStatus read and flip the subscription state
 * locally, without contacting any server.
 */
package com.telbetra.library.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 行业/频道/栏目通用实体：行业分类、频道和频道下的栏目都用它表示。
 * Serializable，因为它随 Intent、Fragment 参数传递，并被 ArticleBean 持有。
 */
public class TradeBean implements Serializable {

    private String id;
    private String name;
    /**
     * 频道小图标
     */
    private String smallIcon;
    /**
     * 行业图标
     */
    private String icon;
    /**
     * 当前用户的订阅状态：1 已订阅，其他值未订阅
     */
    private int userConcernsState;
    /**
     * 订阅总人数
     */
    private int allUserTotal;
    /**
     * 文章总数
     */
    private int articleTotal;
    /**
     * 子分类数量（全部频道页左侧类型后的数量）
     */
    private int childrenNum;
    /**
     * 订阅记录id，排序时按它提交
     */
    private String concernsId;
    /**
     * 频道成员
     */
    private List<MemberBean> users;
    /**
     * 版主
     */
    private List<MemberBean> banzhu;
    /**
     * 拖拽排序时是否可拖动、可被放置
     */
    private boolean dragEnable = true;
    /**
     * Both flags default to true, so a bean can be dragged and dropped unless something sets them
     * false; copyTradeBean carries them over.
     */
    private boolean dropEnable = true;

    /**
     * 复制一份，列表字段共用原对象的列表
     */
    public static TradeBean copyTradeBean(TradeBean bean) {
        // The copy is built field by field, so a new field must be added here too, or copies will
        // lose it.
        TradeBean copy = new TradeBean();
        copy.id = bean.id;
        copy.name = bean.name;
        copy.smallIcon = bean.smallIcon;
        copy.icon = bean.icon;
        copy.userConcernsState = bean.userConcernsState;
        copy.allUserTotal = bean.allUserTotal;
        copy.articleTotal = bean.articleTotal;
        copy.childrenNum = bean.childrenNum;
        copy.concernsId = bean.concernsId;
        // The member and moderator lists are shared rather than copied, so changing the copy's
        // list also changes the original's.
        copy.users = bean.users;
        copy.banzhu = bean.banzhu;
        copy.dragEnable = bean.dragEnable;
        copy.dropEnable = bean.dropEnable;
        return copy;
    }

    /**
     * 是否已订阅，由 userConcernsState 得出
     */
    public boolean isAttention() {
        // Only the value 1 counts as subscribed; 0, 2 or any other value reads as not subscribed.
        return userConcernsState == 1;
    }

    /**
     * 本地切换订阅状态：1 已订阅 / 2 未订阅
     */
    public void updateAttentionStatus() {
        // Toggles between 1 and 2; a bean with state 0 becomes 1 (subscribed) on the first call
        // and 2 on the next.
        userConcernsState = isAttention() ? 2 : 1;
    }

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

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getIcon() {
        return icon;
    }

    public int getUserConcernsState() {
        return userConcernsState;
    }

    public int getAllUserTotal() {
        return allUserTotal;
    }

    public int getArticleTotal() {
        return articleTotal;
    }

    public int getChildrenNum() {
        return childrenNum;
    }

    public void setChildrenNum(int childrenNum) {
        this.childrenNum = childrenNum;
    }

    public String getConcernsId() {
        return concernsId;
    }

    public List<MemberBean> getUsers() {
        return users;
    }

    public List<MemberBean> getBanzhu() {
        return banzhu;
    }

    public boolean isDragEnable() {
        return dragEnable;
    }

    public boolean isDropEnable() {
        return dropEnable;
    }
}
