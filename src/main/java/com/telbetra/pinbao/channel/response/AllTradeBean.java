/*
 * Holds the full trade listing in two shapes. industry is a list of groups, each with an id, a
 * category name and its child TradeBean entries, while myIndustry is a flat TradeBean list. Both
 * lists stay null until set.
 */
package com.telbetra.pinbao.channel.response;

import com.telbetra.library.pojo.TradeBean;

import java.util.List;

public class AllTradeBean {

    /**
     * 所有频道列表
     **/
    private List<GroupTradeBean> industry;
    /**
     * 我关注的频道列表
     **/
    private List<TradeBean> myIndustry;


    public List<TradeBean> getMyIndustry() {
        return myIndustry;
    }

    public void setMyIndustry(List<TradeBean> myIndustry) {
        this.myIndustry = myIndustry;
    }

    public List<GroupTradeBean> getIndustry() {
        return industry;
    }

    public void setIndustry(List<GroupTradeBean> industry) {
        this.industry = industry;
    }

    /**
     * One group of the industry list. getChildren returns the stored list itself, so changes made
     * through it are seen by every holder of this group.
     */
    public static class GroupTradeBean {
        private String id;
        private String categoryName;
        private List<TradeBean> children;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<TradeBean> getChildren() {
            return children;
        }

        public void setChildren(List<TradeBean> children) {
            this.children = children;
        }
    }
}
