/*
 * Adapter for the chat message list. getItemViewType maps each MessageBean's type and send
 * direction to one of twelve view-type constants, and onCreateViewHolder builds the matching
 * MessageHolder subclass. Every holder receives the adapter, sessionType, chatId and the chat
 * listener at creation. Binding is delegated to holder.initValue(position), which can reach the
 * data through the adapter. release() drops the list, context and inflater, after which
 * getItemCount returns 0.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.IRelease;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.HintTxtHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.MessageHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.RecvAnnouncementHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.RecvFileHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.RecvImageHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.RecvMasterHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.RecvTxtHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.RecvVoiceHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.SentAnnouncementHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.SentFileHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.SentImageHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.SentTxtHolder;
import com.telbetra.pinbao.refactor.ui.chat.adapter.holder.SentVoiceHolder;
import com.telbetra.pinbao.refactor.ui.chat.entity.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 */
public class NewChatAdapter extends RecyclerView.Adapter<MessageHolder> implements IRelease {

    /**
     * These values link getItemViewType to the switch in onCreateViewHolder. Each must stay
     * distinct and must not be -1, which getItemViewType returns for unknown messages.
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 0;         // 发送-文字 viewType
    private static final int MESSAGE_TYPE_RECV_TXT = 1;         // 接收-文字 viewType
    private static final int MESSAGE_TYPE_HINT_TXT = 2;         // 提示-文字 viewType
    private static final int MESSAGE_TYPE_RECV_MASTER = 3;      // 接收-师徒关系申请 viewType
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;       // 发送-语音 viewType
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;       // 接收-语音 viewType
    private static final int MESSAGE_TYPE_SENT_IMAGE = 6;       // 发送-图片 viewType
    private static final int MESSAGE_TYPE_RECV_IMAGE = 7;       // 接收-图片 viewType
    private static final int MESSAGE_TYPE_SENT_FILE = 8;        // 发送-文件 viewType
    private static final int MESSAGE_TYPE_RECV_FILE = 9;        // 接收-文件 viewType
    private static final int MESSAGE_TYPE_SENT_ANNOUNCEMENT = 10; // 发送-群公告 viewType
    private static final int MESSAGE_TYPE_RECV_ANNOUNCEMENT = 11; // 接收-群公告 viewType

    protected Context mContext;
    protected LayoutInflater mInflater;// LayoutInflater.from(context)
    /**
     * Owned by the adapter. The constructors and addAll copy the caller's elements into it instead
     * of keeping the caller's list.
     */
    protected ArrayList<MessageBean> mDataList;

    /**
     * Only RecvMasterHolder instances receive this, and only when they are created. Set it, and
     * chatAdapterListener, before the list first lays out its items, because holders that already
     * exist keep the value they were given.
     */
    private RecvMasterHolder.OnHandleMasterRelationListener handleMasterRelationListener = null;
    private MessageHolder.OnChatAdapterListener chatAdapterListener = null;
    /**
     * Passed unchanged to every holder, together with chatId.
     */
    private int sessionType; // 聊天类型
    private String chatId; // 聊天id

    public NewChatAdapter(Context context, List<MessageBean> list, int type, String targetId) {
        // init must run before addAll, because addAll appends to mDataList, which init creates.
        init(context);
        addAll(list);
        sessionType = type;
        chatId = targetId;
    }

    public NewChatAdapter(Context context, int type, String targetId) {
        init(context);
        this.sessionType = type;
        this.chatId = targetId;
    }

    protected void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Keeps an existing list if init runs again, so data already added is not lost.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
    }

    /**
     * 添加数据
     */
    public void addAll(List<MessageBean> list) {
        // Refreshes only when something was actually appended. A null or empty list changes
        // nothing and triggers no refresh.
        if (isAdd(list)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Returns false for null or empty input and after release. Otherwise it returns the result of
     * ArrayList.addAll, which is true for any non-empty list.
     */
    private boolean isAdd(List<MessageBean> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (mDataList != null) {
            return mDataList.addAll(list);
        }
        return false;
    }

    /**
     * 处理申请师徒关系点击事件
     */
    public void setHandleMasterRelationListener(RecvMasterHolder.OnHandleMasterRelationListener listener) {
        handleMasterRelationListener = listener;
    }

    /**
     * 消息相关点击事件
     */
    public void setChatAdapterListener(MessageHolder.OnChatAdapterListener listener) {
        this.chatAdapterListener = listener;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any unlisted value, including the -1 from getItemViewType, falls to the default branch
        // and gets a sent-text holder.
        switch (viewType) {
            case MESSAGE_TYPE_SENT_TXT:
                return new SentTxtHolder(createItemView(SentTxtHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_RECV_TXT:
                return new RecvTxtHolder(createItemView(RecvTxtHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_HINT_TXT:
                return new HintTxtHolder(createItemView(HintTxtHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_RECV_MASTER:
                RecvMasterHolder masterHolder = new RecvMasterHolder(createItemView(RecvMasterHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
                // The master-relation holder is the only one that also gets the relation listener.
                masterHolder.setOnHandleMasterRelationListener(handleMasterRelationListener);
                return masterHolder;
            case MESSAGE_TYPE_SENT_VOICE:
                return new SentVoiceHolder(createItemView(SentVoiceHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_RECV_VOICE:
                return new RecvVoiceHolder(createItemView(RecvVoiceHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_SENT_IMAGE:
                return new SentImageHolder(createItemView(SentImageHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_RECV_IMAGE:
                return new RecvImageHolder(createItemView(RecvImageHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_SENT_FILE:
                return new SentFileHolder(createItemView(SentFileHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_RECV_FILE:
                return new RecvFileHolder(createItemView(RecvFileHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_SENT_ANNOUNCEMENT:
                return new SentAnnouncementHolder(createItemView(SentAnnouncementHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
            case MESSAGE_TYPE_RECV_ANNOUNCEMENT:
                return new RecvAnnouncementHolder(createItemView(RecvAnnouncementHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);

            default:
                return new SentTxtHolder(createItemView(SentTxtHolder.LAYOUT_ID, parent), this, sessionType, chatId, chatAdapterListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        // The holder looks up its own data by position, so the adapter passes only the index.
        holder.initValue(position);
    }

    @Override
    public int getItemViewType(int position) {
        MessageBean bean = mDataList.get(position);
        // A null entry yields -1, and onCreateViewHolder then renders it with the sent-text
        // layout.
        if (bean == null) {
            return -1;
        } else if (bean.getMessageType() == MessageType.TXT) { // 文字消息
            if (!bean.isSend()) {
                return MESSAGE_TYPE_RECV_TXT;
            } else {
                return MESSAGE_TYPE_SENT_TXT;
            }
        } else if (bean.getMessageType() == MessageType.HINT_TXT) { // 提示文字消息
            return MESSAGE_TYPE_HINT_TXT;
        } else if (bean.getMessageType() == MessageType.MASTER) { // 申请师徒关系
            return MESSAGE_TYPE_RECV_MASTER;
        } else if (bean.getMessageType() == MessageType.VOICE) { // 语音消息
            if (bean.isSend()) {
                return MESSAGE_TYPE_SENT_VOICE;
            } else {
                return MESSAGE_TYPE_RECV_VOICE;
            }
        } else if(bean.getMessageType() == MessageType.IMAGE){ // 图片消息
            if(bean.isSend()){
                return MESSAGE_TYPE_SENT_IMAGE;
            }else{
                return MESSAGE_TYPE_RECV_IMAGE;
            }
        } else if(bean.getMessageType() == MessageType.FILE){ // 文件消息
            if(bean.isSend()){
                return MESSAGE_TYPE_SENT_FILE;
            }else{
                return MESSAGE_TYPE_RECV_FILE;
            }
        } else if(bean.getMessageType() == MessageType.ANNOUNCEMENT){ // 群公告消息
            if(bean.isSend()){
                return MESSAGE_TYPE_SENT_ANNOUNCEMENT;
            }else{
                return MESSAGE_TYPE_RECV_ANNOUNCEMENT;
            }
        } else {
            // Message types not handled above also yield -1.
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    private View createItemView(int layoutId, ViewGroup parent) {
        // Returns null once release() has cleared the inflater.
        if (mInflater == null) {
            return null;
        }
        return mInflater.inflate(layoutId, parent, false);
    }

    /**
     * 获取图片消息
     */
    public List<MessageBean> getImageMessageBean() {
        // Builds a new list on each call, holding both sent and received images in list order. It
        // dereferences every element, so it expects no null beans.
        List<MessageBean> list = new ArrayList<>();
        for (MessageBean bean : mDataList) {
            if (bean.getMessageType() == MessageType.IMAGE) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 根据messageId获取position
     */
    public int getPositionByMessageId(String messageId) {
        // Searches from the end, so if an id appears more than once the last occurrence wins. For
        // ids [a, b, a], looking up "a" returns 2. A null messageId matches a bean whose id is
        // also null.
        for (int i = mDataList.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(messageId, mDataList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void release() {
        // Clears the list's contents before dropping it, so anyone still holding the list from
        // getDataList sees it empty.
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mInflater != null) {
            mInflater = null;
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the adapter without any
     * notify call.
     */
    public List<MessageBean> getDataList() {
        return mDataList;
    }

    /**
     * The list is cleared first. With null or empty newData the list ends up empty and
     * notifyDataSetChanged is still called.
     */
    public void setDataList(List<MessageBean> newData) {
        mDataList.clear();
        isAdd(newData);
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying, so the caller must notify the RecyclerView itself. A null bean is
     * accepted and would yield view type -1.
     */
    public boolean addBean(MessageBean bean) {
        if (mDataList != null) {
            return mDataList.add(bean);
        }
        return false;
    }

    public void updateMessageBean(MessageBean bean, int state) {
        // Matches by id, so the passed bean can be a different object from the stored one. The
        // state is written to the stored bean's data.
        int position = getMessagePosition(bean);
        // An id not in the list leaves everything unchanged and sends no notification.
        if (position < 0) {
            return;
        }
        mDataList.get(position).getData().setState(state);
        notifyItemChanged(position);
    }

    /**
     * Searches from the front and returns the first match. For ids [a, b, a], "a" gives 0, while
     * getPositionByMessageId gives 2.
     */
    private int getMessagePosition(MessageBean bean) {
        if (mDataList == null || mDataList.isEmpty()) {
            return -1;
        }
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(bean.getId(), mDataList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

}
