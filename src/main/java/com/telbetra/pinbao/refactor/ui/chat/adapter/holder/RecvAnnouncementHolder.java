/*
 * Binds a received announcement. setChatValue fills the sender's name and head, then the content
 * is shown under a fixed mention line in an EditText that cannot be typed into. A long press
 * copies the text to the clipboard.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;

import java.util.List;

/**
 * 公告
 */
public class RecvAnnouncementHolder extends MessageHolder {

    public static int LAYOUT_ID = R.layout.adapter_recv_announcement_message;

    private EditText tv_chat_content;

    public RecvAnnouncementHolder(View itemView, NewChatAdapter adapter, int sessionType, String chatId, OnChatAdapterListener chatAdapterListener) {
        super(itemView, adapter, sessionType, chatId, chatAdapterListener);
    }

    @Override
    protected void initViews() {
        tv_time = getView(R.id.tv_time);
        tv_name = getView(R.id.tv_name);
        tv_chat_content = getView(R.id.tv_chat_content);
        iv_head_img = getView(R.id.iv_head_img);
    }

    @Override
    protected void initValue(MessageBean current, List<MessageBean> datas, int position) {
        setChatValue(current);
        // Null data still shows the mention line, with empty content after it. setChatValue has
        // already shown the fallback name and head for that case.
        String content = "@所有人\n"+(current.getData() != null ? current.getData().getContent() : "");
        tv_chat_content.setText(content);
        // With the key listener removed the EditText takes no typing but still displays the text.
        tv_chat_content.setKeyListener(null);
        // Copies the full displayed text, mention line included. Returning false leaves the long
        // press unconsumed, so the view's own long-press handling still runs.
        tv_chat_content.setOnLongClickListener(v -> {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, tv_chat_content.getText().toString());
            manager.setPrimaryClip(clipData);
            return false;
        });
    }
}
