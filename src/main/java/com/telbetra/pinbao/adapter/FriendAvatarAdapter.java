/*
 * Shows a row of friend avatars, one circular image per bean, loaded from getHead with the default
 * head drawable as fallback. The item layout is supplied by the caller and must contain
 * image_avatar.
 */
package com.telbetra.pinbao.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

/**
 * 头像集合
 */
public class FriendAvatarAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    public FriendAvatarAdapter(int layoutResId, @Nullable List<FriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        CircleImageView ivHeadImg = helper.getView(R.id.image_avatar);
        // Each bind reloads the image, so a recycled cell never keeps the previous friend's
        // avatar.
        ImageLoaderProxy.getInstance().displayImage(item.getHead(), ivHeadImg, R.drawable.ic_head_default);
    }
}
