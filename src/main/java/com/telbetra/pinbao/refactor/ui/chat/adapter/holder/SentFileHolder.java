/*
 * Binds a sent file row: the file name is cut to fit a fixed width, the size is shown as formatted
 * text, and a tap opens the file route through ARouter with the whole message attached. Name and
 * avatar come from the CommonUsePojo singleton, the same for every sent row.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;
import com.telbetra.pinbao.refactor.util.DataUtil;

import java.util.List;

public class SentFileHolder extends MessageHolder {
    public static int LAYOUT_ID =
            R.layout.adapter_sent_file_message;

    private ConstraintLayout cl_file_content;
    private TextView tv_file_title;
    private TextView tv_file_size;

    public SentFileHolder(View view, NewChatAdapter adapter, int viewType, String chatType, OnChatAdapterListener onChatAdapterListener) {
        super(view, adapter, viewType, chatType, onChatAdapterListener);
    }

    @Override
    protected void initViews() {
        tv_time = (TextView) getView(R.id.tv_time);
        tv_name = getView(R.id.tv_name);
        iv_head_img = getView(R.id.iv_head_img);
        cl_file_content = getView(R.id.cl_file_content);
        tv_file_title = getView(R.id.tv_file_title);
        tv_file_size = getView(R.id.tv_file_size);
        progress_bar = getView(R.id.progress_bar);
        iv_fail = getView(R.id.iv_fail);
    }

    @Override
    protected void initValue(MessageBean bean, List<MessageBean> list, int position) {
        // The name is hidden in private chats and shown otherwise; its text is set either way.
        if (bean.isPrivateChat()) {
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setVisibility(View.VISIBLE);
        }

        tv_name.setText(CommonUsePojo.getInstance().getNickname());
        ImageLoaderProxy.getInstance().displayImage(CommonUsePojo.getInstance().getHeadUrl(), iv_head_img, R.drawable.ic_head_default);
        // DataUtil.ellipsizeString shortens the name, given the title view and the dp128 dimension
        // in pixels as the limit. getData() is used unchecked here, so file beans must carry data.
        tv_file_title.setText(DataUtil.ellipsizeString(tv_file_title, bean.getData().getFileName(), ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp128)));

        long fileSize = bean.getData().getFileSize();
        // The byte count stays a long until DataUtil.fileSize2Str turns it into display text.
        tv_file_size.setText(DataUtil.fileSize2Str(fileSize));

        // Each bind replaces this listener, so the route always receives the bean last bound.
        // withSerializable puts the bean in the route's extras under "messageBean".
        cl_file_content.setOnClickListener((v) -> {
            ARouter.getInstance().build("/pinbao/message/chat/file")
                    .withSerializable("messageBean", bean)
                    .navigation();
        });
    }
}
