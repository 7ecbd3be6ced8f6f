/*
 * Binds a hint-style chat row with a time label and one line of text. The text is the hint that
 * IMDbUtil gives for the message, or the message's own content when that hint is empty. The layout
 * has no name, avatar, fail icon or progress bar, so the base class's status and avatar steps find
 * nothing to update here.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;

import java.util.List;

public class HintTxtHolder extends MessageHolder {

  public static int LAYOUT_ID = R.layout.adapter_chat_hint_txt;

  private TextView tv_hint;

  public HintTxtHolder(View itemView, NewChatAdapter adapter, int sessionType, String chatId, OnChatAdapterListener chatAdapterListener) {
    super(itemView, adapter, sessionType,chatId, chatAdapterListener);
  }

  @Override
  protected void initViews() {
    tv_time = getView(R.id.tv_time);
    tv_hint = getView(R.id.tv_hint);
  }

  @Override
  protected void initValue(MessageBean current, List<MessageBean> datas, int position) {
    String messageHint = IMDbUtil.getInstance().getMsgHint(current);
    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the content, and
    // that fallback requires getData() to be non-null.
    String content = TextUtils.isEmpty(messageHint) ? current.getData().getContent() : messageHint;
    tv_hint.setText(content);
  }
}
