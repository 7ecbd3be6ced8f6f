/*
 * Holds ARouter destination paths for the main app's screens as string constants, grouped by
 * feature: personal centre, group chat, message centre and login. Every path is APP_PREFIX plus a
 * relative segment, so ACTIVITY_MY_HOME resolves to "/pinbao/my/home". A path only resolves if the
 * same string is declared in a @Route annotation, as AllChannelNewActivity does with a channel
 * path.
 */
package com.telbetra.pinbao.arouterlib;

public interface MainRouterPath {

    /**
     * Leading segment shared by every path below. ARouter takes the first path segment as the
     * route group by default, so all of these fall in the "pinbao" group. Changing it changes
     * every path at once. It must keep its leading and trailing slashes, because the constants
     * append segments that have no slash of their own. The prefix also keeps ACTIVITY_SEARCH
     * ("/pinbao/search") distinct from the channel module's "/channel/search".
     */
    String APP_PREFIX = "/pinbao/";

    /**
     * 我的航线
     */
    String ACTIVITY_MY_HOME = APP_PREFIX + "my/home";

    /**
     * 船长转让
     */
    String ACTIVITY_CAPTAIN_TRANSFER = APP_PREFIX + "captain/transfer";

    /**
     * 群聊
     */
    String ACTIVITY_TEAM = APP_PREFIX + "team";

    /**
     * 船长台（频道管理）
     */
    String ACTIVITY_CHANNEL_MANAGE = APP_PREFIX + "channel/manage";

    /**
     * 认证中心
     */
    String ACTIVITY_CERTIFICATION_STATUS = APP_PREFIX + "certification/status";

    /**
     * 历史航线
     */
    String ACTIVITY_HISTORY_RECORD = APP_PREFIX + "history/record";

    /**
     * 问题反馈
     */
    String ACTIVITY_FEEDBACK = APP_PREFIX + "feedback";

    /**
     * 动态管理
     */
    String ACTIVITY_CONTENT_MANAGE = APP_PREFIX + "content/manage";

    /**
     * 会员计划
     */
    String ACTIVITY_MASTER_LINE = APP_PREFIX + "master/line";

    /**
     * 群内消息搜索
     */
    String ACTIVITY_SEARCH = APP_PREFIX + "search";

    /**
     * 群设置
     */
    String ACTIVITY_TEAM_SETTING = APP_PREFIX + "team/setting";

    /*****************************个人中心*********************************/

    /**
     * 个人资料
     */
    String ACTIVITY_PERSONAL_DATA = APP_PREFIX + "main/personal_data";

    /**
     * 查看头像大图
     */
    String ACTIVITY_HEAD_PORTRAIT_PREVIEW = APP_PREFIX + "head_portrait/preview";

    /**
     * 修改头像
     */
    String ACTIVITY_PERSONAL_AVATAR = APP_PREFIX + "personal/avatar";

    /**
     * 修改昵称
     */
    String ACTIVITY_MODIFY_NICKNAME = APP_PREFIX + "modify/nickname";

    /**
     * 修改签名
     */
    String ACTIVITY_MODIFY_SIGNATURE = APP_PREFIX + "modify/signature";

    /**
     * 修改性别
     */
    String ACTIVITY_MODIFY_GENDER = APP_PREFIX + "modify/gender";

    /**
     * 我的关注
     */
    String ACTIVITY_MY_ATTENTION = APP_PREFIX + "my/attention";

    /**
     * 我的粉丝
     */
    String ACTIVITY_MY_FANS = APP_PREFIX + "my/fans";

    /**
     * 我的战绩列表
     */
    String ACTIVITY_MY_FEATS = APP_PREFIX + "my/feats";

    /**
     * 我的战绩详情
     */
    String ACTIVITY_MY_FEATS_DETAIL = APP_PREFIX + "my/feats/detail";

    /*****************************群聊*********************************/

    /**
     * 不管是新开私聊、群聊，还是打开已存在的聊天、群聊，都使用这同一个界面，传不同的数据使其变成不同的群聊。
     */
    String ACTIVITY_NEW_CHAT = APP_PREFIX + "message/chat/new";
    /**
     * 群聊内的文件界面
     */
    String ACTIVITY_FILE = APP_PREFIX + "message/chat/file";
    /**
     * 创建群通知
     */
    String ACTIVITY_CREATE_ANNOUNCEMENT = APP_PREFIX + "message/create/announcement";
    /**
     * 通知详情
     */
    String ACTIVITY_ANNOUNCEMENT_DETAIL = APP_PREFIX + "message/announcement/detail";
    /**
     * 通知列表
     */
    String ACTIVITY_ANNOUNCEMENT_LIST = APP_PREFIX + "message/announcement/list";
    /**
     * 群成员列表（全部成员）
     */
    String ACTIVITY_GROUP_MEMBER = APP_PREFIX + "message/group/member";
    /**
     * 群名称修改
     */
    String ACTIVITY_MODIFY_TEAM_NAME = APP_PREFIX + "team/modify/name";
    /**
     * 群头像（名称、二维码、分享）
     */
    String ACTIVITY_MODIFY_TEAM_AVATAR = APP_PREFIX + "team/modify/avatar";
    /**
     * 群成员列表。编辑群成员
     */
    String ACTIVITY_TEAM_MEMBER = APP_PREFIX + "team/member";
    /**
     * 创建群聊
     */
    String ACTIVITY_TEAM_CREATION = APP_PREFIX + "team/creation";
    /**
     * 修改群昵称
     */
    String ACTIVITY_SETTING_TEAM_NICKNAME = APP_PREFIX + "setting/team/nickname";

    /*****************************消息中心*********************************/

    /**
     * 系统通知(不区分群)
     */
    String ACTIVITY_NEW_MESSAGE = APP_PREFIX + "new/message";
    /**
     * 系统消息详情
     */
    String ACTIVITY_SYSTEM_NOTIFICATION_DETAIL = APP_PREFIX + "system/notification/detail";
    /**
     * 搜索联系人
     */
    String ACTIVITY_SEARCH_CONTACT = APP_PREFIX + "search/contact";
    /**
     * 系统通知-反馈查看
     */
    String ACTIVITY_FEEDBACK_RESULT = APP_PREFIX + "feedback/result";
    /**
     * 关于我们
     */
    String ACTIVITY_ABOUT = APP_PREFIX + "about";

    /*****************************登录注册*********************************/

    /**
     * 验证码登录
     */
    String ACTIVITY_SMS_VERIFICATION = APP_PREFIX + "sms/verification";
}
