/*
 * Holds one comment on an article: ids, text, creation time, like and reply counts, author fields
 * both as flat strings and as a UserVOBean, and like data. addNum and deleteNum change the stored
 * like count in place, and getTimeStr formats createTime.
 */
package com.telbetra.pinbao.channel.response;

import com.telbetra.pinbao.refactor.util.helper.DateHelper;

public class CommentBackBean {

    private String id;
    private String articleId;
    private String content;
    private long createTime;
    private int likeNum;
    private int isAuthor;
    /**
     * commentTjid, commentHead and commentName repeat author data that userVO may also carry; the
     * two sets are stored and set independently.
     */
    private String commentTjid;
    private String commentHead;
    private String commentName;
    private int replyNum;
    private LikeBean dbLike;
    private UserVOBean userVO;


    /**
     * Formats the same way as ArticleBean.getTimeStr: createTime with pattern yyyy-MM-dd HH:mm
     * through DateHelper.showAddDate.
     */
    public String getTimeStr() {
        return DateHelper.showAddDate(createTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Changes only this object's likeNum by one, e.g. 5 becomes 6; nothing is sent to the server
     * here.
     */
    public void addNum() {
        likeNum++;
    }

    /**
     * Subtracts one with no floor, so a count of 0 becomes -1; the caller decides when a decrement
     * applies.
     */
    public void deleteNum() {
        likeNum--;
    }

    public UserVOBean getUserVO() {
        return userVO;
    }

    public void setUserVO(UserVOBean userVO) {
        this.userVO = userVO;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentTjid() {
        return commentTjid;
    }

    public void setCommentTjid(String commentTjid) {
        this.commentTjid = commentTjid;
    }

    public String getCommentName() {
        return commentName;
    }

    public void setCommentName(String commentName) {
        this.commentName = commentName;
    }

    public String getCommentHead() {
        return commentHead;
    }

    public void setCommentHead(String commentHead) {
        this.commentHead = commentHead;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public LikeBean getDbLike() {
        return dbLike;
    }

    public void setDbLike(LikeBean dbLike) {
        this.dbLike = dbLike;
    }
}
