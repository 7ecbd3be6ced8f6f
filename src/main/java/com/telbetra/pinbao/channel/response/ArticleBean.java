/*
 * Carries one article as a mutable, serializable record: title, content, images, counts, flags,
 * the channel, column and industry it belongs to, the author, and further nested articles. The
 * nested ChannelInfo and UserBean hold the category references and the author's display fields.
 * getTimeStr is the only method that computes a value instead of returning a field.
 */
package com.telbetra.pinbao.channel.response;

import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an article walks every field, so each object placed in a field must be
 * serializable too; ChannelInfo, UserBean and the ArrayList behind steerArticleVo are. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class ArticleBean implements Serializable {

    /**
     * 文章标题
     **/
    private String articleTitle;
    /**
     * 版图号
     **/
    private String auditorTjid;
    /**
     * 作者标签
     **/
    private String authInfo;
    /**
     * Primitive int, so it reads 0 when never set; this class gives no meaning to its values.
     */
    private int authStatus;
    /**
     * 用户版图id
     **/
    private String authorTjid;
    /**
     * 业务ID_channel频道_column栏目_article文章
     **/
    private String businessId;
    /**
     * 频道ID
     **/
    private String channelId;
    /**
     * 栏目ID
     **/
    private String columnId;
    /**
     * 文章内容
     **/
    private String content;
    /**
     * 创建时间时间戳
     **/
    private long createTime;
    /**
     * 点赞
     **/
    private LikeBean dbLike;
    /**
     * 频道图标地址
     **/
    private String icoLink;
    /**
     * 文章表主键ID
     **/
    private String id;
    /**
     * 图片列表
     **/
    private List<String> images;
    /**
     * 频道所属分类的名称及ID
     */
    private ChannelInfo info;
    /**
     * 是否允许留言（0不能留言评论;1可以留言）
     **/
    private int isComment;
    /**
     * 收藏数
     **/
    private String keepNum;
    /**
     * 点赞数
     **/
    private String likeNum;
    /**
     * 浏览数
     **/
    private String lookNum;
    /**
     * 备注
     **/
    private String memo;
    /**
     * 频道名称
     **/
    private String name;
    /**
     * 开放时间永久,时间段
     **/
    private String openTime;
    /**
     * 修改日期
     **/
    private String optTime;
    /**
     * 修改人版图号
     **/
    private String optTjid;
    /**
     * 评论数
     **/
    private String replyNum;
    /**
     * 文章类型(1资讯 2.话题 3.招标 4.其他)
     **/
    private int state;
    /**
     * Further ArticleBean entries nested inside this one and serialized along with it. The list is
     * null until set, and the getter hands back this same list rather than a copy.
     */
    private ArrayList<ArticleBean> steerArticleVo;
    /**
     * A second timestamp kept apart from createTime; getTimeStr formats createTime and never reads
     * this one.
     */
    private long time;
    /**
     * 频道作者所属行业分类的ID及名称
     */
    private TradeBean channelVo;
    /**
     * 是否置顶（0不置顶;1置顶）
     **/
    private String topType;
    private String url;
    /**
     * Author summary of type ArticleBean.UserBean, which is a different class from the UserVOBean
     * that comments carry.
     */
    private UserBean user;

    public ChannelInfo getInfo() {
        return info;
    }

    public void setInfo(ChannelInfo info) {
        this.info = info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Backed by commentNums, which is declared further down after ChannelInfo; field order does
     * not matter in Java. It is a String separate from replyNum, and neither is derived from the
     * other.
     */
    public String getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public LikeBean getDbLike() {
        return dbLike;
    }

    public void setDbLike(LikeBean dbLike) {
        this.dbLike = dbLike;
    }


    /**
     * Passes createTime, not time, with the pattern yyyy-MM-dd HH:mm to DateHelper.showAddDate,
     * which decides how the long is read and what text results. An unset createTime passes 0.
     */
    public String getTimeStr() {
        return DateHelper.showAddDate(createTime, "yyyy-MM-dd HH:mm");
    }


    /**
     * Three TradeBean references naming the channel, column and industry category of the article.
     * Any of them may be null. The class is Serializable so that an ArticleBean holding it can be
     * serialized.
     */
    public static class ChannelInfo implements Serializable {
        /**
         * 频道信息
         */
        private TradeBean channelInfo;

        /**
         * 栏目信息
         */
        private TradeBean columnInfo;
        /**
         * 行业分类信息
         */
        private TradeBean industryInfo;

        public TradeBean getChannelInfo() {
            return channelInfo;
        }

        public void setChannelInfo(TradeBean channelInfo) {
            this.channelInfo = channelInfo;
        }

        public TradeBean getColumnInfo() {
            return columnInfo;
        }

        public void setColumnInfo(TradeBean columnInfo) {
            this.columnInfo = columnInfo;
        }

        public TradeBean getIndustryInfo() {
            return industryInfo;
        }

        public void setIndustryInfo(TradeBean industryInfo) {
            this.industryInfo = industryInfo;
        }
    }

    private String commentNums;

    /**
     * Trade category of the channel's author. It is kept apart from info.industryInfo, and the two
     * are set independently.
     */
    public TradeBean getChannelVo() {
        return channelVo;
    }

    public void setChannelVo(TradeBean channelVo) {
        this.channelVo = channelVo;
    }


    public ArrayList<ArticleBean> getSteerArticleVo() {
        return steerArticleVo;
    }

    public void setSteerArticleVo(ArrayList<ArticleBean> steerArticleVo) {
        this.steerArticleVo = steerArticleVo;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


    /**
     * Author summary for an article. tjid is a String here while UserVOBean stores tjid as an int,
     * so comparing the two needs a conversion.
     */
    public static class UserBean implements Serializable {
        private String head;
        private String nickname;
        private String tjid;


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

        public String getTjid() {
            return tjid;
        }

        public void setTjid(String tjid) {
            this.tjid = tjid;
        }
    }


    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getAuditorTjid() {
        return auditorTjid;
    }

    public void setAuditorTjid(String auditorTjid) {
        this.auditorTjid = auditorTjid;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthorTjid() {
        return authorTjid;
    }

    public void setAuthorTjid(String authorTjid) {
        this.authorTjid = authorTjid;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, so a caller that edits it edits this article.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getIcoLink() {
        return icoLink;
    }

    public void setIcoLink(String icoLink) {
        this.icoLink = icoLink;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeepNum() {
        return keepNum;
    }

    public void setKeepNum(String keepNum) {
        this.keepNum = keepNum;
    }

    /**
     * likeNum, keepNum, lookNum and replyNum are all Strings, so any arithmetic on them needs
     * parsing first; CommentBackBean keeps its like count as an int instead.
     */
    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getLookNum() {
        return lookNum;
    }

    public void setLookNum(String lookNum) {
        this.lookNum = lookNum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public String getOptTjid() {
        return optTjid;
    }

    public void setOptTjid(String optTjid) {
        this.optTjid = optTjid;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * The top flag is a String, so "1" must be compared with equals. An unset value is null rather
     * than "0".
     */
    public String getTopType() {
        return topType;
    }

    public void setTopType(String topType) {
        this.topType = topType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Per the field note, 0 forbids comments and 1 allows them. Being an int, an unset value is 0,
     * which reads as comments not allowed.
     */
    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    /**
     * Article type 1 to 4 per the field note; an unset value is 0, which is none of them.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
