/*
 * Carries an int rel and a nested DataBean of head, tjid and nickname. It uses the same
 * rel-to-code rule and layout as MyAttentionBean but declares its own separate types.
 */
package com.telbetra.pinbao.refactor.network.entity.gson.main;

public class MyFansBean {

    private int rel;
    private DataBean userVo;

    /**
     * Returns "1" only when rel equals 2 and "2" otherwise, so the default rel of 0 yields "2".
     */
    public String getAttentionAction(){
        return rel == 2 ? "1" : "2";
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    public DataBean getUserVo() {
        return userVo;
    }

    public void setUserVo(DataBean userVo) {
        this.userVo = userVo;
    }

    /**
     * This nested class is not shared with MyAttentionBean, so the two DataBean types cannot be
     * used in place of each other.
     */
    public static class DataBean {

        private String head;
        private String tjid;
        private String nickname;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
