/*
 * Shows a chat conversation as a list of MessageBean rows, choosing a row layout per message and
 * then filling that layout's views. getBodyLayoutResource and bindBodyData branch on the same
 * mtype, ctype and sender checks, so every view ID looked up during binding belongs to the layout
 * picked for that row. A message counts as the user's own when its fromTjid equals the logged-in
 * id from CommonUsePojo. Sender names and avatars come from IMDataUtil lookups. Avatar taps and
 * apprentice-request button taps go to the registered OnChatListener, and updateMessageBean writes
 * a request's new state back into mDataList and rebinds that row.
 */
package com.telbetra.pinbao.refactor.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMDataUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.TeamBean;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.util.List;

/**
 * @func 聊天消息
 */
public class ChatAdapter extends CommonRVAdapter<MessageBean> {

    public ChatAdapter(Context context){
        super(context);
    }

    public ChatAdapter(Context context, List<MessageBean> dataList){
        super(context, dataList);
    }

    /**
     * Stays null until setOnChatListener is called; every click handler checks it for null, so
     * taps before registration are ignored.
     */
    private OnChatListener listener = null;

    public void setOnChatListener(OnChatListener listener){
        this.listener = listener;
    }

    /**
     * Mtypes 1, 2 and 4 with ctype 1 get the received or sent bubble depending on the sender. Any
     * other ctype for those mtypes, and any mtype not listed here, falls back to the sent layout,
     * which bindBodyData then leaves unfilled.
     */
    @Override
    protected int getBodyLayoutResource(MessageBean bean, int position) {
        if(bean.getMtype() == 1 || bean.getMtype() == 2 || bean.getMtype() == 4){
            int leftId = R.layout.adapter_row_received_message;
            int rightId = R.layout.adapter_row_send_message;
            // Only ctype 1 is split by sender; for example mtype 2 with ctype 3 skips this block
            // and returns the sent layout.
            if(bean.getData().getCtype() == 1){
                if(TextUtils.equals(bean.getFromTjid(), CommonUsePojo.getInstance().getTjid())){
                    //消息来源是自己
                    return rightId;
                }else{
                    //消息来源是别人
                    return leftId;
                }
            }
            // Reached for every non-1 ctype of mtypes 1, 2 and 4, whoever sent the message.
            return rightId;
        }else if(bean.getMtype() == 5){
            return R.layout.adapter_chat_hint_txt;
        }else if(bean.getMtype() == 6){
            return R.layout.adapter_chat_hint_txt;
        }else if(bean.getMtype() == 7){
            return R.layout.adapter_chat_hint_txt;
        }else if(bean.getMtype() == 8){
            return R.layout.adapter_chat_hint_txt;
        }else if(bean.getMtype() == 9){
            return R.layout.adapter_chat_hint_txt;
        }else if(bean.getMtype() == 11){
            return R.layout.adapter_chat_hint_txt;
        }else if(bean.getMtype() == 18){
            //<拜师>时的提示语会在该类型中返回，所以这里要根据自己和别人做一下判断
            int content = R.layout.adapter_chat_hint_txt;
            // The user's own mtype 18 message is shown as a plain hint line, while one from
            // someone else gets the recruit layout with its two buttons.
            if(TextUtils.equals(bean.getFromTjid(), CommonUsePojo.getInstance().getTjid())){
                //消息来源是自己
                return content;
            }else{
                //消息来源是别人
                return R.layout.adapter_row_received_apprentice_recruit;
            }
        }else if(bean.getMtype() == 19 || bean.getMtype() == 20){
            return R.layout.adapter_chat_hint_txt;
        }
        // Default for unlisted mtypes, e.g. 3 or 10.
        return R.layout.adapter_row_send_message;
    }

    /**
     * Mirrors the branching in getBodyLayoutResource and reads only the views that exist in the
     * layout chosen there. Most hint types show IMDataUtil.getMsgHint(bean), while mtypes 7, 8 and
     * 11 show the raw content.
     */
    @Override
    protected void bindBodyData(ViewHolder holder, MessageBean bean, int position) {
        if(bean.getMtype() == 1 || bean.getMtype() == 2 || bean.getMtype() == 4){
            if(bean.getData().getCtype() == 1){
                //文本内容有可能是自己发出的或者别人发出的，这里进行了拆分
                if(TextUtils.equals(bean.getFromTjid(), CommonUsePojo.getInstance().getTjid())){
                    //消息来源是自己
                    TextView name = holder.getView(R.id.tv_name);
                    TextView content = holder.getView(R.id.tv_chat_content);
                    TextView time = holder.getView(R.id.tv_time);
                    ImageView head = holder.getView(R.id.iv_head_img);
                    content.setText(bean.getData().getContent());
                    // The name is hidden only for mtype 1. No branch sets it back to visible.
                    if(bean.getMtype() == 1){
                        name.setVisibility(View.GONE);
                    }
                    // Own messages always use the logged-in user's nickname and avatar, with no
                    // friend lookup.
                    name.setText(CommonUsePojo.getInstance().getNickname());
                    isShowTime(time, bean, position);
                    ImageLoaderProxy.getInstance().displayImage(CommonUsePojo.getInstance().getHeadUrl(), head, R.drawable.ic_head_default);
                }else{
                    //消息来源是别人
                    TextView name = holder.getView(R.id.tv_name);
                    TextView content = holder.getView(R.id.tv_chat_content);
                    TextView time = holder.getView(R.id.tv_time);
                    ImageView head = holder.getView(R.id.iv_head_img);
                    content.setText(bean.getData().getContent());
                    isShowTime(time, bean, position);
                    if(bean.getMtype() == 1){
                        name.setVisibility(View.GONE);
                    }
                    if(bean.getMtype() == 1){//单聊
                        // If the sender is not found, name and avatar are left as they were.
                        FriendBean friend = IMDataUtil.queryFriendBeanByTjid(bean.getFromTjid());
                        if(friend != null){
                            name.setText(friend.getNickname());
                            ImageLoaderProxy.getInstance().displayImage(friend.getHead(), head, R.drawable.ic_head_default);
                        }
                    }else if(bean.getMtype() == 2){//群聊
                        // The sender is looked up inside the group record. If the group exists but
                        // the sender is not in it, the raw tjid and the default avatar are shown.
                        // If the group itself is missing, nothing is set.
                        GroupChatBean group = IMDataUtil.queryGroupChatBeanByGroupId(bean.getData().getGroupId());
                        if(group != null){
                            FriendBean friend = IMDataUtil.queryFriendBeanByTjid(group, bean.getFromTjid());
                            if(friend != null){
                                name.setText(friend.getNickname());
                                ImageLoaderProxy.getInstance().displayImage(friend.getHead(), head, R.drawable.ic_head_default);
                            }else{
                                name.setText(bean.getFromTjid());
                                head.setImageResource(R.drawable.ic_head_default);
                            }
                        }
                    }else if(bean.getMtype() == 4){//讨论组
                        // Same lookup as the group case, but against the team record found by
                        // teamId.
                        TeamBean team = IMDataUtil.queryTeamChatBeanByTeamId(bean.getData().getTeamId());
                        if(team != null){
                            FriendBean friend = IMDataUtil.queryFriendBeanByTjid(team, bean.getFromTjid());
                            if(friend != null){
                                name.setText(friend.getNickname());
                                ImageLoaderProxy.getInstance().displayImage(friend.getHead(), head, R.drawable.ic_head_default);
                            }else{
                                name.setText(bean.getFromTjid());
                                head.setImageResource(R.drawable.ic_head_default);
                            }
                        }
                    }
                    // Only group and team rows get an avatar click; single-chat rows never set a
                    // listener here.
                    if(bean.getMtype() == 2 || bean.getMtype() == 4){
                        head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(listener != null){
                                    listener.toPersonalData(bean.getFromTjid());
                                }
                            }
                        });
                    }
                }
            }
        } else if(bean.getMtype() == 5){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            // Hint text for types 5, 6, 9, 19, 20 and the user's own 18 comes from
            // IMDataUtil.getMsgHint rather than the message content.
            hint.setText(IMDataUtil.getMsgHint(bean));
            isShowTime(time, bean, position);
        } else if(bean.getMtype() == 6){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            hint.setText(IMDataUtil.getMsgHint(bean));
            isShowTime(time, bean, position);
        } else if(bean.getMtype() == 7){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            // Types 7, 8 and 11 display the content field directly.
            hint.setText(bean.getData().getContent());
            isShowTime(time, bean, position);
        } else if(bean.getMtype() == 8){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            hint.setText(bean.getData().getContent());
            isShowTime(time, bean, position);
        } else if(bean.getMtype() == 9){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            hint.setText(IMDataUtil.getMsgHint(bean));
            isShowTime(time, bean, position);
        } else if(bean.getMtype() == 11){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            hint.setText(bean.getData().getContent());
            isShowTime(time, bean, position);
        } else if(bean.getMtype() == 18){
            // Uses the same sender test as getBodyLayoutResource, so this branch always sees the
            // layout that the test selected.
            if(isMe(bean.getFromTjid())){
                //自己
                TextView hint = holder.getView(R.id.tv_hint);
                TextView time = holder.getView(R.id.tv_time);
                hint.setText(IMDataUtil.getMsgHint(bean));
                isShowTime(time, bean, position);
            }else{
                //别人的
                ImageView head = holder.getView(R.id.iv_head_img);
                ImageView channel = holder.getView(R.id.iv_channel_img);
                TextView name = holder.getView(R.id.tv_name);
                TextView content = holder.getView(R.id.tv_hint_txt);
                TextView cancel = holder.getView(R.id.tv_cancel);
                TextView confirm = holder.getView(R.id.tv_confirm);

                // A request is hidden when any later message carries the same shituId. For
                // example, at position 3 in a 6-item list the scan covers items 4 and 5; if item 5
                // matches, the row's height becomes 0. For the last row the sublist is null, so it
                // stays visible.
                String shituId = bean.getData().getShituId();
                boolean isMasterExist = isExistEqualMaster(getCurrentToLastList(position + 1), shituId);
                // The height is set in both directions because rows are reused and may carry a 0
                // height from an earlier bind.
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if(isMasterExist){
                    params.height = 0;
                }else{
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                holder.itemView.setLayoutParams(params);

                // The recruit row always hides the name, even though it is filled below.
                name.setVisibility(View.GONE);

                String tjid = bean.getFromTjid();
                FriendBean friend = IMDataUtil.queryFriendBeanByTjid(tjid);
                if(friend != null){
                    name.setText(friend.getNickname());
                    ImageLoaderProxy.getInstance().displayImage(friend.getHead(), head, R.drawable.ic_head_default);
                }
                // The channel picture comes from the message's cpic, with a separate channel
                // default image.
                ImageLoaderProxy.getInstance().displayImage(bean.getData().getCpic(), channel, R.drawable.ic_channel_head_default);
                content.setText(bean.getData().getContent());

                // State 0 enables both buttons and colours confirm with the theme colour. Any
                // other state disables both and greys confirm, so after updateMessageBean stores a
                // non-zero state the rebound row no longer accepts taps.
                if(bean.getData().getState() == 0){
                    cancel.setEnabled(true);
                    confirm.setEnabled(true);
                    confirm.setTextColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
                }else{
                    cancel.setEnabled(false);
                    confirm.setEnabled(false);
                    confirm.setTextColor(ResourcesUtil.getColorRes(R.color.text_minor_color));
                }

                // Rejecting sends type "2" and accepting sends type "1" to the listener together
                // with the whole bean, which the caller can later pass back to updateMessageBean.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.handleMasterRelation("2", bean);
                        }
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.handleMasterRelation("1", bean);
                        }
                    }
                });
            }
        } else if(bean.getMtype() == 19 || bean.getMtype() == 20){
            TextView hint = holder.getView(R.id.tv_hint);
            TextView time = holder.getView(R.id.tv_time);
            hint.setText(IMDataUtil.getMsgHint(bean));
            isShowTime(time, bean, position);
        }
    }

    /**
     * Shows the timestamp for the first row and for any row whose createTime is not close enough
     * to the previous item's, according to DateHelper.isCloseEnough. Otherwise it hides it. Both
     * visibilities are set explicitly because views are reused. A null TextView is ignored.
     */
    private void isShowTime(TextView time, MessageBean current, int position){
        if(time != null){
            if(position == 0){
                //第一条肯定要显示时间的
                time.setText(current.getTimeStr());
                time.setVisibility(View.VISIBLE);
            }else{
                // Reads the neighbour directly from mDataList, so the result depends on the
                // current list order. A null previous item makes the timestamp show.
                MessageBean before = mDataList.get(position - 1);
                if(before != null && DateHelper.isCloseEnough(current.getCreateTime(), before.getCreateTime())){
                    //如果两条数据之间的创建时间相差不大，往后面的数据不显示提示语
                    time.setVisibility(View.GONE);
                }else{
                    //否则都要显示
                    time.setText(current.getTimeStr());
                    time.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Two null ids also count as equal under TextUtils.equals.
     */
    private boolean isMe(String tjid){
        return TextUtils.equals(tjid, CommonUsePojo.getInstance().getTjid());
    }

    /**
     * 获取从当前到末尾的数据
     */
    public List<MessageBean> getCurrentToLastList(int index){
        // Returns a subList view from index to the end, or null when the list is empty or the
        // index is at or past its size. For example, index 6 on a 6-item list returns null.
        List<MessageBean> dataList = null;
        if(mDataList != null && !mDataList.isEmpty() && index < mDataList.size()){
            dataList = mDataList.subList(index, mDataList.size());
            return dataList;
        }else{
            return null;
        }
    }

    /**
     * Returns true on the first message whose shituId equals masterId. Because TextUtils.equals
     * treats two nulls as equal, a null masterId matches any later message whose shituId is also
     * null.
     */
    private boolean isExistEqualMaster(List<MessageBean> dataList, String masterId){
        if(dataList != null && !dataList.isEmpty()){
            for(MessageBean temp : dataList){
                if(TextUtils.equals(masterId, temp.getData().getShituId())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Finds the row by message id, changes the state on the object held in mDataList rather than
     * on the passed bean, then notifyItemChanged triggers bindBodyData again for that position.
     */
    public void updateMessageBean(MessageBean bean, int state){
        int position = getMessagePosition(bean);
        mDataList.get(position).getData().setState(state);
        notifyItemChanged(position);
    }

    /**
     * Linear scan that returns the first index whose id equals the bean's id, or -1 when nothing
     * matches or the list is empty.
     */
    private int getMessagePosition(MessageBean bean){
        int index = -1;
        if(mDataList != null && !mDataList.isEmpty()){
            int size = mDataList.size();
            for(int i = 0; i < size; i++){
                MessageBean temp = mDataList.get(i);
                boolean equals = TextUtils.equals(bean.getId(), temp.getId());
                if(equals){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Callback for user actions in this list: toPersonalData receives the tapped sender's tjid,
     * and handleMasterRelation receives "1" for confirm or "2" for cancel plus the request
     * message.
     */
    public interface OnChatListener {
        void toPersonalData(String tjid);
        void handleMasterRelation(String type, MessageBean bean);
    }

}
