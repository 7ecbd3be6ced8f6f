/*
 * Binds a friend row with a display name, an avatar and an arrow icon. Ids "1" and "2" are fixed
 * entries that get built-in icons and a visible arrow. Any other id, including an empty one, loads
 * the avatar from getHead with a default head image and hides the arrow.
 */
package com.telbetra.pinbao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.widget.CircleImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {


    public FriendAdapter(int layoutResId, @Nullable List<FriendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper , FriendBean item) {
        CircleImageView ivHeadImg = helper.getView(R.id.iv_head_img);
        ImageView img_next = helper.getView(R.id.img_next);
        // A null item leaves the recycled row showing its previous contents.
        if(item == null){
            return;
        }
        // A non-empty remark takes precedence over the nickname.
        String title = TextUtils.isEmpty(item.getRemark()) ? item.getNickname() : item.getRemark();
        helper.setText(R.id.tv_name, title);
        // A null or empty id takes the same path as an ordinary friend.
        if(!TextUtils.isEmpty(item.getId())){
            if(item.getId().equals("1")){
                ivHeadImg.setImageResource(R.drawable.icon_team);
                img_next.setVisibility(View.VISIBLE);
            }else if (item.getId().equals("2")){
                ivHeadImg.setImageResource(R.drawable.icon_channel);
                img_next.setVisibility(View.VISIBLE);
            }else{
                // The arrow is hidden explicitly because a recycled row may have shown it for id
                // "1" or "2".
                img_next.setVisibility(View.GONE);
                ImageLoaderProxy.getInstance().displayImage(item.getHead(), ivHeadImg, R.drawable.ic_head_default);
            }
        }else{
            img_next.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(item.getHead(), ivHeadImg, R.drawable.ic_head_default);
        }
    }


}
