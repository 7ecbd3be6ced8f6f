/*
 * Binds contact search results into rows with a title and a round avatar, building on
 * BaseQuickAdapter with a layout id supplied by the caller.
 */
package com.telbetra.pinbao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.ContactBean;

import java.util.List;

public class SearchContactAdapter extends BaseQuickAdapter<ContactBean, BaseViewHolder> {

    /**
     * The layout passed here must contain tv_name and a CircleImageView with id iv_head_img,
     * because convert looks up both and casts the image view.
     */
    public SearchContactAdapter(int layoutResId, List<ContactBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactBean mData) {
        helper.setText(R.id.tv_name, mData.getTitle());

        CircleImageView ivHeadImg = (CircleImageView) helper.getView(R.id.iv_head_img);
        ImageLoaderProxy.getInstance().displayImage(mData.getAvatar(), ivHeadImg, R.drawable.ic_head_default);
    }

}
