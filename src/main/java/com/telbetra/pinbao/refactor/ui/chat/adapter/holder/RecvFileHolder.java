/*
 * Binds a received file message with the sender's name and head, the file name, a readable size,
 * and a tap that opens the file screen. Every value comes from the message's data object, which
 * must be non-null for this row.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.List;

public class RecvFileHolder extends MessageHolder {

  public static int LAYOUT_ID = R.layout.adapter_recv_file_message;

  private ConstraintLayout cl_file_content;
  private TextView tv_file_title, tv_file_size;

  public RecvFileHolder(View itemView, NewChatAdapter adapter, int sessionType, String chatId, OnChatAdapterListener chatAdapterListener) {
    super(itemView, adapter, sessionType, chatId, chatAdapterListener);
  }

  @Override
  protected void initViews() {
    tv_time = getView(R.id.tv_time);
    tv_name = getView(R.id.tv_name);
    iv_head_img = getView(R.id.iv_head_img);
    cl_file_content = getView(R.id.cl_file_content);
    tv_file_title = getView(R.id.tv_file_title);
    tv_file_size = getView(R.id.tv_file_size);
  }

  @Override
  protected void initValue(MessageBean current, List<MessageBean> datas, int position) {
    setChatValue(current);
    String url = current.getData().getContent();
    // DataUtil.ellipsizeString gets the target view and a dp128 pixel width along with the file
    // name, and the title shows whatever it returns.
    tv_file_title.setText(DataUtil.ellipsizeString(tv_file_title,current.getData().getFileName(), ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp128)));
    long fileSize = current.getData().getFileSize();
    // The size is read as a long and turned into display text by DataUtil.fileSize2Str.
    tv_file_size.setText(DataUtil.fileSize2Str(fileSize));

    // The whole file card is the tap target. The lambda captures this binding's MessageBean and
    // passes it as the serializable "messageBean" extra to the chat file route through ARouter.
    cl_file_content.setOnClickListener(v -> {
      ARouter.getInstance().build("/pinbao/message/chat/file")
          .withSerializable("messageBean", current)
          .navigation();
    });

  }
}
