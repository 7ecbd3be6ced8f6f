package com.telbetra.pinbao.refactor.network.entity.gson.main;

/**
 * 个人主页信息：用户资料、关注关系、好友状态、功劳和各项统计
 */
public class HomePageInfoBean {

    private UserVoBean userVo;
    /**
     * 关注关系：0 互相关注，1 已关注，其他 未关注
     */
    private int rel;
    private FriendVo friendVo;
    private FeatsVoBean featsVo;
    /**
     * 关注数
     */
    private int concernsTotal;
    /**
     * 粉丝数
     */
    private int fansTotal;
    /**
     * 获赞数
     */
    private int likeTotal;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public int getRel() {
        return rel;
    }

    public FriendVo getFriendVo() {
        return friendVo;
    }

    public FeatsVoBean getFeatsVo() {
        return featsVo;
    }

    public int getConcernsTotal() {
        return concernsTotal;
    }

    public int getFansTotal() {
        return fansTotal;
    }

    public int getLikeTotal() {
        return likeTotal;
    }

    /**
     * 主页用户资料
     */
    public static class UserVoBean {
        private String tjid;
        private String name;
        private String nickname;
        private String head;
        private String signature;
        /**
         * 1 男，2 女
         */
        private int sex;

        public String getTjid() {
            return tjid;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getSignature() {
            return signature;
        }

        public int getSex() {
            return sex;
        }
    }

    /**
     * 与当前用户的好友关系
     */
    public static class FriendVo {
        /**
         * 1 已是好友
         */
        private int state;

        public int getState() {
            return state;
        }
    }

    /**
     * 功劳：总值和勋章图标
     */
    public static class FeatsVoBean {
        private int sumvalue;
        private String icon;

        public int getSumvalue() {
            return sumvalue;
        }

        public String getIcon() {
            return icon;
        }
    }
}
