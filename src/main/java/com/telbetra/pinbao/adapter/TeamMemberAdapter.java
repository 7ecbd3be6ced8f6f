/*
 * Lists team members with an avatar, a name and one action button, in one of two modes picked by
 * the type given at construction. With type 1, every row offers delete except the current user's
 * own row. With any other type, rows offer add, and a lookup in the local friend database sets the
 * button's label and enabled state. Add, delete and row taps go to three optional listeners, and
 * taps on the current user's own row are ignored.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.im.IMFriendDbUtil;
import com.telbetra.pinbao.refactor.network.entity.gson.message.FriendBean;
import com.telbetra.pinbao.refactor.ui.chat.events.OnFriendLoadListener;

public class TeamMemberAdapter extends CommonRVAdapter<FriendBean> {

    /**
     * 1 selects delete mode; any other value, including the 0 set by the one-argument constructor,
     * selects add mode.
     */
    private int mType;

    public TeamMemberAdapter(Context context) {
        this(context, 0);
    }

    public TeamMemberAdapter(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    protected int getBodyLayoutResource(FriendBean data, int position) {
        return R.layout.adapter_team_member;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final FriendBean mData, final int position) {
        ImageView ivHeadImg = (ImageView) holder.getView(R.id.iv_head_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView textDelete = (TextView) holder.getView(R.id.text_delete);
        TextView textAdd = (TextView) holder.getView(R.id.text_add);

        tvName.setText(getName(mData));
        ImageLoaderProxy.getInstance().displayImage(mData.getHead(), ivHeadImg, R.drawable.ic_head_default);

        if (mType == 1) {
            // getFriendTjid is called on directly, so in delete mode it must not be null; the
            // other tjid checks use TextUtils.equals, which accepts null.
            if (mData.getFriendTjid().equals(CommonUsePojo.getInstance().getTjid())) {
                textDelete.setVisibility(View.GONE);
            } else {
                textDelete.setVisibility(View.VISIBLE);
            }
            textAdd.setVisibility(View.GONE);
            textDelete.setOnClickListener(v -> {
                if (mDeleteListener != null) {
                    mDeleteListener.onItemClick(position);
                }
            });
        } else {
            textDelete.setVisibility(View.GONE);
            if (TextUtils.equals(mData.getTjid(), CommonUsePojo.getInstance().getTjid())) {
                textAdd.setVisibility(View.GONE);
            } else {
                textAdd.setVisibility(View.VISIBLE);
                // The button is shown before the lookup answers, and the callback then sets its
                // label: a found friend gives the disabled added label, and no match gives the
                // enabled add label.
                IMFriendDbUtil.getInstance().queryFriendBeanByTjid(mData.getTjid(), new OnFriendLoadListener() {
                    @Override
                    public void onSuccess(FriendBean friendBean) {
                        // The own-tjid test repeats the outer check, so on this path only
                        // friendBean decides the label.
                        if (!TextUtils.equals(mData.getTjid(), CommonUsePojo.getInstance().getTjid()) && friendBean == null) {
                            textAdd.setText("添加");
                            textAdd.setEnabled(true);
                        } else {
                            textAdd.setText("已添加");
                            textAdd.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed lookup falls back to offering add, so the button stays usable.
                        textAdd.setText("添加");
                        textAdd.setEnabled(true);
                    }
                });
            }
            // The add listener is attached even on the own row, where the button is hidden.
            textAdd.setOnClickListener(v -> {
                if (mAddListener != null) {
                    mAddListener.onItemClick(position);
                }
            });
        }

        holder.itemView.setOnClickListener(v -> {
            // This uses getTjid, while delete mode hides its button by comparing getFriendTjid.
            if (TextUtils.equals(mData.getTjid(), CommonUsePojo.getInstance().getTjid())) {
                return;
            }
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, mData);
            }
        });
    }

    /**
     * Returns the first non-empty name in the order friend remark, remark, nickname; for example,
     * an empty friend remark with a set remark gives the remark.
     */
    public String getName(FriendBean data) {
        if (!TextUtils.isEmpty(data.getFriendRemark())) {
            return data.getFriendRemark();
        } else if (!TextUtils.isEmpty(data.getRemark())) {
            return data.getRemark();
        } else {
            return data.getNickname();
        }
    }

    /**
     * All three listeners start null, and each matching tap is dropped until its setter is called.
     */
    private OnAddFriendListener mAddListener;
    private OnDeleteMemberListener mDeleteListener;
    private OnItemClickListener mItemClickListener;
    public void setOnAddFriendListener(OnAddFriendListener listener) {
        this.mAddListener = listener;
    }
    public void setOnDeleteMemberListener(OnDeleteMemberListener listener) {
        this.mDeleteListener = listener;
    }
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnAddFriendListener {
        void onItemClick(int position);
    }
    public interface OnDeleteMemberListener {
        void onItemClick(int position);
    }
    public interface OnItemClickListener {
        void onItemClick(int position, FriendBean friendBean);
    }
}
