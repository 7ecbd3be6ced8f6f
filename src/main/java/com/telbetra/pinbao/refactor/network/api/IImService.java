/*
 * Retrofit declarations for friends, teams, groups, team notices, chat messages and the WebSocket
 * address lookup. Every method POSTs a caller-built FormBody, is marked @Encrypt, and sends the
 * Encrypt:true header. Each returns an Observable of the raw JSON reply, and Retrofit's Rx adapter
 * issues the request only when that Observable is subscribed. The field names inside each body are
 * chosen by the caller. Many operations come in parallel forms that differ only by path prefix
 * ("team/" or "group/", plus "person/" for messages). Picking the wrong method sends the same body
 * to a different resource.
 */
package com.telbetra.pinbao.refactor.network.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 客户端IM和好友以及好友群列表相关接口
 */

public interface IImService {

    /**==================================== 以下为联系人列表相关 ====================================*/

    /**============= 联系人列表获取 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("friend/list")
    Observable<JsonObject> queryFriendList(@Body FormBody requestBody);


    /**=============好友相关=============*/

    /**============= 添加好友时的第一步 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("friend/apply")
    Observable<JsonObject> applyFriend(@Body FormBody requestBody);

    /**============= 添加好友时获取为确认好友列表: 好友申请列表 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("friend/apply/list")
    Observable<JsonObject> queryNewFriendList(@Body FormBody requestBody);

    /**============= 添加好友： 处理新好友(就是同意或拒绝好友) =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("friend/handle")
    Observable<JsonObject> handleNewFriend(@Body FormBody requestBody);


    /**============= 更新好友的备注名 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("friend/remark")
    Observable<JsonObject> updateRemarkName(@Body FormBody requestBody);


    /**============= 删除好友（删除对方的同时，好友关系也会被删除） =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("friend/del")
    Observable<JsonObject> delFriend(@Body FormBody requestBody);


    /**============= 群组： 查询群组的详情============= */

    @Encrypt
    @Headers("Encrypt:true")
    @POST("group/info")
    Observable<JsonObject> queryGroupInfo(@Body FormBody requestBody);


    /**============= 战队： 查询战队的详情============= */

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/info")
    Observable<JsonObject> queryTeamInfo(@Body FormBody requestBody);


    /**============= 创建群 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/create")
    Observable<JsonObject> createTeam(@Body FormBody requestBody);


    /**============ 获取群成员相关 ============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/member/user/list")
    Observable<JsonObject> queryTeamList(@Body FormBody requestBody);

    /**
     * Group form of queryTeamList: the same request shape sent to the "group/" path instead of
     * "team/".
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("group/member/user/list")
    Observable<JsonObject> queryGroupList(@Body FormBody requestBody);


    /**============= 群管理相关： 查询群成员 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/member/list")
    Observable<JsonObject> queryTeamMember(@Body FormBody requestBody);


    /**
     * Group form of queryTeamMember. The body is passed through unchanged, so it must identify a
     * group rather than a team.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("group/member/list")
    Observable<JsonObject> queryGroupMemberList(@Body FormBody requestBody);


    /**============= 添加群成员 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/member/add")
    Observable<JsonObject> addTeamMember(@Body FormBody requestBody);


    /**============= 删除群成员 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/member/remove")
    Observable<JsonObject> delTeamMember(@Body FormBody requestBody);


    /**============= 群主转让 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/leader")
    Observable<JsonObject> leaderTransfer(@Body FormBody requestBody);


    /**============= 修改群聊天室头像 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/team/head")
    Observable<JsonObject> modifyTeamAvatar(@Body FormBody requestBody);


    /**============= 修改群聊天室名称 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/team/name")
    Observable<JsonObject> modifyTeamName(@Body FormBody requestBody);


    /**============= 修改群聊天室备注 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/remark")
    Observable<JsonObject> updateTeamRemark(@Body FormBody requestBody);


    /**============= 退出群聊天室 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/member/del")
    Observable<JsonObject> exitTeam(@Body FormBody requestBody);


    /**============= 解散群聊天室 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/del")
    Observable<JsonObject> disband(@Body FormBody requestBody);


    /**==================================== 以下为群公告相关 ====================================*/

    /**============= 创建群公告 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/notice/save")
    Observable<JsonObject> createTeamNotice(@Body FormBody requestBody);


    /**============= 获取群公告列表 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/notice/query")
    Observable<JsonObject> queryTeamNoticeList(@Body FormBody requestBody);


    /**============= 删除群公告 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("team/notice/del")
    Observable<JsonObject> teamNoticeDel(@Body FormBody requestBody);


    /**==================================== 以下为消息问题 ====================================*/

    /**============= 获取消息列表 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/chatrecord/person")
    Observable<JsonObject> queryMessageList(@Body FormBody requestBody);

    /**
     * Fetches chat history for a team conversation. queryMessageList covers one-to-one chats and
     * queryGroupMessageList covers groups; the caller chooses by conversation kind.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/chatrecord/team")
    Observable<JsonObject> queryTeamMessageList(@Body FormBody requestBody);

    /**
     * Group chat history, sent to the "group" path; otherwise identical in form to the person and
     * team history calls.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/chatrecord/group")
    Observable<JsonObject> queryGroupMessageList(@Body FormBody requestBody);


    /**============= 验证消息是否发送或者接收成功 =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/confirm")
    Observable<JsonObject> messageAffirm(@Body FormBody requestBody);


    /**============= 发送（推送）个人消息（点对点） =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/send/person")
    Observable<JsonObject> sendMessage(@Body FormBody requestBody);

    /**
     * Sends a message to a team. Person and group messages use sendMessage and sendGroupMessage,
     * which have the same signature but different paths.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/send/team")
    Observable<JsonObject> sendTeamMessage(@Body FormBody requestBody);

    /**
     * Group form of the send call; delivery confirmation for any of these goes through
     * messageAffirm.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/send/group")
    Observable<JsonObject> sendGroupMessage(@Body FormBody requestBody);


    /**============= 首页： 查询一条消息的全部内容（一般点击之后所展示的内容） =============*/

    @Encrypt
    @Headers("Encrypt:true")
    @POST("message/info")
    Observable<JsonObject> queryWholeMessageBean(@Body FormBody requestBody);

    /**============= 首页： 查询ws连接地址 =============*/
    @Encrypt
    @Headers("Encrypt:true")
    @POST("channel/handshake/apply")
    Observable<JsonObject> queryWebSocketUrl(@Body FormBody requestBody);


}
