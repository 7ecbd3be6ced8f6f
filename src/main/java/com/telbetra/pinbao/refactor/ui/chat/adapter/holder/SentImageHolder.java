/*
 * Binds a sent image row: it loads the local file if that file still exists, otherwise the stored
 * content URL, into the thumbnail, and a tap opens ImagePreviewActivity. The preview list and
 * start index come from the inherited MessageHolder helpers, not from this row's bean. Name and
 * avatar come from the CommonUsePojo singleton.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.lightweight_frame.ninegrid.ImageInfo;
import com.telbetra.library.lightweight_frame.ninegrid.preview.ImagePreviewActivity;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.ui.chat.adapter.NewChatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SentImageHolder extends MessageHolder {
    public static int LAYOUT_ID =
            R.layout.adapter_sent_image_message;

    private ImageView iv_img;

    public SentImageHolder(View view, NewChatAdapter adapter, int viewType, String chatType, OnChatAdapterListener onChatAdapterListener) {
        super(view, adapter, viewType, chatType, onChatAdapterListener);
    }

    @Override
    protected void initViews() {
        tv_time = (TextView) getView(R.id.tv_time);
        tv_name = (TextView) getView(R.id.tv_name);
        iv_head_img = (ImageView) getView(R.id.iv_head_img);
        iv_img = (ImageView) getView(R.id.iv_img);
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

        // A non-empty localPath wins only while its file exists. If that file has been deleted,
        // the code falls back to getContent(), and an empty localPath goes straight there. The
        // check runs at bind time.
        String mUrl;
        if (!TextUtils.isEmpty(bean.getData().getLocalPath())) {
            mUrl = bean.getData().getLocalPath();
            File file = new File(mUrl);
            if (!file.exists()) {
                mUrl = bean.getData().getContent();
            }
        } else {
            mUrl = bean.getData().getContent();
        }
        // ic_pic_normal is passed as the default drawable for the thumbnail.
        ImageLoaderProxy.getInstance().displayImage(mUrl, iv_img, R.drawable.ic_pic_normal);
        iv_img.setOnClickListener((v) -> {
            // The list and index are fetched on each click, not stored at bind time.
            ArrayList<ImageInfo> imageList = getPreviewImageList();
            int currentPosition = getPreviewImagePosition();
            // putExtra with an ArrayList uses the Serializable overload, so the list goes in under
            // "IMAGE_INFO" and the start index under "CURRENT_ITEM". The inherited context starts
            // the activity.
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            intent.putExtra("IMAGE_INFO", imageList);
            intent.putExtra("CURRENT_ITEM", currentPosition);
            context.startActivity(intent);
        });
    }
}
