/*
 * Binds a sent announcement row: the body is shown in a read-only EditText below a fixed "@所有人"
 * line, and a long press copies the whole shown text to the clipboard. Name and avatar come from
 * the CommonUsePojo singleton rather than from the message, so they are the same on every sent
 * row.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;

import java.util.List;

public class SentAnnouncementHolder extends MessageHolder {
    public static int LAYOUT_ID =
            R.layout.adapter_sent_announcement_message;

    private EditText tv_chat_content;

    public SentAnnouncementHolder(View view, NewChatAdapter adapter, int viewType, String chatType, OnChatAdapterListener onChatAdapterListener) {
        super(view, adapter, viewType, chatType, onChatAdapterListener);
    }

    @Override
    protected void initViews() {
        tv_time = (TextView) getView(R.id.tv_time);
        tv_name = getView(R.id.tv_name);
        tv_chat_content = getView(R.id.tv_chat_content);
        iv_head_img = getView(R.id.iv_head_img);
        progress_bar = getView(R.id.progress_bar);
        iv_fail = getView(R.id.iv_fail);
    }

    @Override
    protected void initValue(MessageBean bean, List<MessageBean> list, int position) {
        // The name is hidden in private chats and shown otherwise; its text is still set below
        // either way.
        if (bean.isPrivateChat()) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
        }

        tv_name.setText(CommonUsePojo.getInstance().getNickname());
        ImageLoaderProxy.getInstance().displayImage(CommonUsePojo.getInstance().getHeadUrl(), iv_head_img, R.drawable.ic_head_default);
        // Null data leaves only the prefix line and a newline; content "Meeting at 3" becomes
        // "@所有人\nMeeting at 3".
        String chatContent = "@所有人" + "\n" + (bean.getData() != null ? bean.getData().getContent() : "");
        tv_chat_content.setText(chatContent);
        // With no key listener the EditText takes no typed input, but it still holds selectable
        // text.
        tv_chat_content.setKeyListener(null);
        tv_chat_content.setOnLongClickListener((v) -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            // The text is read back from the view, so the copy includes the "@所有人" prefix. The
            // clip gets a null label.
            ClipData clip = ClipData.newPlainText(null, tv_chat_content.getText().toString());
            clipboard.setPrimaryClip(clip);
            // Returning false leaves the long press unconsumed, so the view's own long-press
            // handling, such as text selection, still runs after the copy.
            return false;
        });
    }
}
