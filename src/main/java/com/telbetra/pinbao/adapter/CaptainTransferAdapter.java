/*
 * Quick adapter for picking a new captain from friend beans. Each row shows the head image and a
 * display name, and its check view's selected state follows the bean's checked flag.
 */
package com.telbetra.pinbao.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

/**
 * 转让队长时的战队成员列表：头像、名称（备注优先），选中的成员打勾
 */
public class CaptainTransferAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    public CaptainTransferAdapter(int layoutResId, @Nullable List<FriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        // A null or empty remark falls back to the nickname.
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark());
        ImageLoaderProxy.getInstance().displayImage(item.getHead(), (ImageView) helper.getView(R.id.iv_head_img), R.drawable.ic_head_default);
        // The adapter never changes isChecked itself, so the check moves only when the beans
        // change and the rows are bound again.
        helper.getView(R.id.image_checked).setSelected(item.isChecked());
    }
}
