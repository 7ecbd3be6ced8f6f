/*
 * Lists friends for selection, with each row showing an avatar, a display name and a check
 * indicator that mirrors the bean's checked flag. A tap only reports the row position to the
 * registered listener. Nothing here changes the checked flag, so the indicator changes only after
 * the caller updates the bean and the row is bound again.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

public class SelectFriendAdapter extends CommonRVAdapter<FriendBean> {

    private OnSelectFriendListener mListener;

    public SelectFriendAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getBodyLayoutResource(FriendBean data, int position) {
        return R.layout.adapter_select_friend;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final FriendBean mData, final int position) {
        ImageView ivHeadImg = (ImageView) holder.getView(R.id.iv_head_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvRemark = (TextView) holder.getView(R.id.tv_remark);
        ImageView imageChecked = (ImageView) holder.getView(R.id.image_checked);

        // Shows the remark when one is set and otherwise the nickname; a null remark and an empty
        // remark both count as unset.
        tvName.setText(TextUtils.isEmpty(mData.getRemark()) ? mData.getNickname() : mData.getRemark());
        ImageLoaderProxy.getInstance().displayImage(mData.getHead(), ivHeadImg, R.drawable.ic_head_default);
        imageChecked.setSelected(mData.isChecked());

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
    }

    public void setSelectFriendListener(OnSelectFriendListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives only the bound position, so the caller must look the bean up in its own data.
     */
    public interface OnSelectFriendListener {
        void onClick(int position);
    }

}
