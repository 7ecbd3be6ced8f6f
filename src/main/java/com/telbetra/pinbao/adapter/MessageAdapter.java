/*
 * Binds a conversation list row. The bean's type picks the private, group or team rendering, and
 * each one queries the stored SessionEntity by session id through IMSessionDbUtil. The title,
 * avatar and last-message text are filled in that query's callback. Time and unread badge are set
 * directly from the bean during the bind. Tapping a row queries the session again and routes to
 * the chat screen with a session type code, the session id, the title and the head icon.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.db.SessionEntity;
import com.telbetra.pinbao.refactor.im.IMDbUtil;
import com.telbetra.pinbao.refactor.im.IMSessionDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageChatBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnSessionLoadListener;
import com.telbetra.pinbao.refactor.util.DataUtil;

public class MessageAdapter extends CommonRVAdapter<MessageChatBean> {

    public MessageAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindBodyData(ViewHolder viewHolder, MessageChatBean messageChatBean, int i) {
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        TextView tvContent = viewHolder.getView(R.id.tv_content);
        TextView tvUnreadNum = viewHolder.getView(R.id.tv_unread_num);
        TextView tvTime = viewHolder.getView(R.id.tv_time);
        ImageView ivHeadImg = viewHolder.getView(R.id.iv_head_img);

        // The type checks run in order: private, then group, then team. A type matching none
        // leaves the title, content and avatar as the recycled row last showed them.
        if(IMDbUtil.getInstance().isPrivateChat(messageChatBean.getType())){
            //  私聊
            showPrivateMessage(messageChatBean, tvTitle, tvContent, ivHeadImg);
        } else if(IMDbUtil.getInstance().isGroupChat(messageChatBean.getType())){
            // 群聊
            showGroupMessage(messageChatBean, tvTitle, tvContent, ivHeadImg);
        } else if(IMDbUtil.getInstance().isTeamChat(messageChatBean.getType())){
            // 团队
            showTeamMessage(messageChatBean, tvTitle, tvContent, ivHeadImg);
        }
        tvTime.setText(messageChatBean.getTimeStr());
        // The badge text comes from DataUtil, and the badge shows only for a positive unread
        // count.
        tvUnreadNum.setText(DataUtil.getUnreadMsgNum(messageChatBean.getUnreadNum()));
        tvUnreadNum.setVisibility(messageChatBean.getUnreadNum()>0 ? View.VISIBLE : View.GONE);
        // 消息item点击事件
        onClickListener(viewHolder, messageChatBean);
    }

    /**
     * The colour is chosen synchronously from the type. The content first shows the bean's text
     * and is replaced by the session's stored content when the query succeeds.
     */
    private void showPrivateMessage(MessageChatBean messageChatBean, TextView tvTitle, TextView tvContent, ImageView ivHeadImg) {
        // 类型18、19、20：主题色
        if(TextUtils.equals(messageChatBean.getType(), "18")
                || TextUtils.equals(messageChatBean.getType(), "19")
                || TextUtils.equals(messageChatBean.getType(), "20")){
            tvContent .setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
        } else{ // 其它消息：灰色
            tvContent .setTextColor(ResourcesUtil.getColorRes(R.color.text_gray_color));
        }
        // This text stays if the session query fails.
        tvContent.setText(messageChatBean.getContent());
        IMSessionDbUtil.getInstance().querySessionBySessionId(messageChatBean.getSessionId(), new OnSessionLoadListener() {
            @Override
            public void onSuccess(SessionEntity entity) {
                // The nickname is preferred for the title, with the session title as the fallback.
                if (!TextUtils.isEmpty(entity.getNickname())) {
                    tvTitle.setText(entity.getNickname());
                } else {
                    tvTitle.setText(entity.getTitle());
                }
                ImageLoaderProxy.getInstance().displayImage(entity.getIcon(), ivHeadImg, R.drawable.ic_head_default);
                // 私聊：最后聊天语句
                String message = entity.getContent();
                tvContent.setText(message);
            }

            // On failure the row keeps the bean's content and whatever title and avatar it had
            // before.
            @Override
            public void onError(Throwable throwable) {
            }
        });

    }

    /**
     * Group rows take their title and icon from the session and prefix the last message with the
     * sender's nickname when one is stored. With nickname "nick" and content "hi", the row shows
     * "nick:hi".
     */
    private void showGroupMessage(MessageChatBean messageChatBean, TextView tvTitle, TextView tvContent, ImageView ivHeadImg) {
        IMSessionDbUtil.getInstance().querySessionBySessionId(messageChatBean.getSessionId(), new OnSessionLoadListener() {
            @Override
            public void onSuccess(SessionEntity entity) {
                // 设置标题
                tvTitle.setText(entity.getTitle());
                // 设置头像
                ImageLoaderProxy.getInstance().displayImage(entity.getIcon(), ivHeadImg, R.drawable.default_group_icon);
                // With no nickname, only the stored content is shown.
                String message = "";
                // 群聊
                if (!TextUtils.isEmpty(entity.getNickname())) {
                    message = entity.getNickname() + ":" + entity.getContent();
                } else {
                    message = entity.getContent();
                }
                tvContent.setText(message);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        // 其它消息：灰色
        tvContent .setTextColor(ResourcesUtil.getColorRes(R.color.text_gray_color));
    }

    private void showTeamMessage(MessageChatBean messageChatBean, TextView tvTitle, TextView tvContent, ImageView ivHeadImg) {
        IMSessionDbUtil.getInstance().querySessionBySessionId(messageChatBean.getSessionId(), new OnSessionLoadListener() {
            @Override
            public void onSuccess(SessionEntity entity) {
                // 设置标题
                tvTitle.setText(entity.getTitle());
                // 设置头像
                ImageLoaderProxy.getInstance().displayImage(entity.getIcon(), ivHeadImg, R.drawable.default_group_icon);
                // 团队：@所有人
                if (TextUtils.equals(messageChatBean.getType(), "14")) {
                    // This text comes from the bean, not the session, unlike the other branch.
                    String message = "@所有人" + "  " + messageChatBean.getContent();
                    tvContent.setText(message);
                    // 设置颜色
                    tvContent.setTextColor(Color.parseColor("#F24C4C"));
                } else {
                    // 普通消息：最后沟通语句
                    String message = "";
                    if (!TextUtils.isEmpty(entity.getNickname())) {
                        message = entity.getNickname() + ":" + entity.getContent();
                    } else {
                        message = entity.getContent();
                    }
                    tvContent.setText(message);
                    // 其它消息：灰色
                    tvContent .setTextColor(ResourcesUtil.getColorRes(R.color.text_gray_color));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Of the three renderings, only the team one logs a failed query.
                LogUtils.e("querySessionBySessionId");
            }
        });
    }

    /**
     * item
     * 点击事件
     *
     * @param viewHolder
     * @param messageChatBean
     */
    private void onClickListener(ViewHolder viewHolder, MessageChatBean messageChatBean) {
        // The session is looked up again at click time, so the title and icon passed on reflect
        // the stored session when the row is tapped.
        viewHolder.itemView.setOnClickListener(v -> {
            IMSessionDbUtil.getInstance().querySessionBySessionId(messageChatBean.getSessionId(), new OnSessionLoadListener() {
                @Override
                public void onSuccess(SessionEntity entity) {
                    // If the type matches none of the three checks, navigation still happens, with
                    // sessionType 0 and an empty title.
                    int sessionType = 0;
                    String titleName = "";
                    String icon = "";
                    // The entity may be null here; icon and title then stay empty strings.
                    if (entity != null) {
                        icon = entity.getIcon();
                    }
                    String sessionId = messageChatBean.getSessionId();
                    if (IMDbUtil.getInstance().isPrivateChat(messageChatBean.getType())) {
                        //私聊
                        sessionType = 1001;
                        if (entity != null) {
                            titleName = TextUtils.isEmpty(entity.getNickname()) ? entity.getTitle() : entity.getNickname();
                        }
                    } else if (IMDbUtil.getInstance().isGroupChat(messageChatBean.getType())) {
                        //群聊
                        sessionType = 1002;
                        if (entity != null) {
                            titleName = entity.getTitle();
                        }
                    } else if (IMDbUtil.getInstance().isTeamChat(messageChatBean.getType())) {
                        //团队
                        sessionType = 1003;
                        if (entity != null) {
                            titleName = entity.getTitle();
                        }
                    }
                    // 页面跳转
                    ARouter.getInstance()
                            .build("/pinbao/message/chat/new")
                            .withInt("sessionType", sessionType)
                            .withString("chatId", sessionId)
                            .withString("titleName", titleName)
                            .withString("head", icon)
                            .navigation();
                }

                // A failed lookup means no navigation takes place.
                @Override
                public void onError(Throwable throwable) {

                }
            });
        });
    }

    @Override
    protected int getBodyLayoutResource(MessageChatBean messageChatBean, int i) {
        // Every row uses the same layout.
        return R.layout.adapter_message;
    }


}
