/*
 * Binds a received image. It loads the content URL into the image view with ic_pic_normal as the
 * fallback resource. A tap opens ImagePreviewActivity over every image message the adapter
 * reports, starting at this one.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.lightweight_frame.ninegrid.ImageInfo;
import com.telbetra.library.lightweight_frame.ninegrid.preview.ImagePreviewActivity;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecvImageHolder extends MessageHolder {

    public static int LAYOUT_ID = R.layout.adapter_recv_image_message;

    private ImageView iv_img;

    public RecvImageHolder(View itemView, NewChatAdapter adapter, int sessionType, String chatId, OnChatAdapterListener chatAdapterListener) {
        super(itemView, adapter, sessionType, chatId, chatAdapterListener);
    }

    @Override
    protected void initViews() {
        tv_time = getView(R.id.tv_time);
        tv_name = getView(R.id.tv_name);
        iv_head_img = getView(R.id.iv_head_img);
        iv_img = getView(R.id.iv_img);
    }

    @Override
    protected void initValue(MessageBean current, List<MessageBean> datas, int position) {
        setChatValue(current);
        String url = current.getData().getContent();
        ImageLoaderProxy.getInstance().displayImage(url, iv_img,R.drawable.ic_pic_normal);
        // The list and index are built at tap time, so they match the adapter's image messages
        // then, and the index falls back to 0 when this message is not among them. The
        // "IMAGE_INFO" and "CURRENT_ITEM" keys carry the list and the starting index to the
        // preview screen.
        iv_img.setOnClickListener(v -> {
            ArrayList<ImageInfo> imageList = getPreviewImageList();
            int pos = getPreviewImagePosition();
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("IMAGE_INFO", imageList);
            intent.putExtra("CURRENT_ITEM", pos);
            context.startActivity(intent);
        });
    }
}
