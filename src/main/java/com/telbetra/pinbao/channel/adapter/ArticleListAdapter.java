/*
 * Binds article feed rows: author avatar and name, formatted creation time, optional title, body
 * text, up to three images, view, comment and like counts, and a column tag. A row tap goes to the
 * public listener as code 1 with the article. Images use either a single picture view or a nested
 * grid whose adapter comes from initAdapter. updateItemData lets a caller patch one article's
 * counts after they change elsewhere: queryUpdateItem finds the row by id, and only that row is
 * refreshed.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonLVAdapter;
import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.GridSpaceItemDecoration;
import com.telbetra.library.widget.GridViewForScrollView;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.util.List;

public class ArticleListAdapter extends CommonRVAdapter<ArticleBean> {
    /**
     * Largest number of cells the image grid shows; further images are counted into a "+N" badge
     * on the last cell.
     */
    private static final int MAX_COUNT = 3;
    /**
     * Public, and also settable through setOnAdapterItemClickListener; each tap checks it for null
     * at click time, so it may be set after binding.
     */
    public OnCommonCallBackListener listener = null;

    public ArticleListAdapter(Context context, List<ArticleBean> dataList) {
        super(context, dataList);
        new GridSpaceItemDecoration(
                3,
                ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp20),
                0);

    }

    public ArticleListAdapter(Context context) {
        this(context, null);
    }
    public void setOnAdapterItemClickListener(OnCommonCallBackListener listener){
        this.listener = listener;
    }

    @Override
    protected int getBodyLayoutResource(ArticleBean dataBean, int position) {
        return R.layout.adapter_article_list;
    }

    @Override
    protected void bindBodyData(final ViewHolder viewHolder, final ArticleBean dataBean, int position) {
        ImageView ivHeadImg = viewHolder.getView(R.id.iv_head_img);
        TextView tvName = viewHolder.getView(R.id.tv_name);
        TextView tvTime = viewHolder.getView(R.id.tv_time);
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        TextView tvContent = viewHolder.getView(R.id.tv_content);
        GridViewForScrollView gvMultiple = viewHolder.getView(R.id.gv_multiple);
        ImageView ivSinglePicture = viewHolder.getView(R.id.iv_single_picture);
        TextView tvSeeNum = viewHolder.getView(R.id.tv_see_num);
        TextView tvReplyNum = viewHolder.getView(R.id.tv_reply_num);
        TextView tvLikeNum = viewHolder.getView(R.id.tv_like_num);
        TextView tvColumn = viewHolder.getView(R.id.tv_column);
        View vLine = viewHolder.getView(R.id.v_line);

        ImageLoaderProxy.getInstance().displayImage(dataBean.getUser().getHead(), ivHeadImg, R.drawable.ic_head_default);
        tvName.setText(dataBean.getUser().getNickname());
        tvTime.setText(DateHelper.showAddDate(dataBean.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // An empty or null title hides the view; the else branch makes it visible again because a
        // recycled row may have hidden it.
        if (TextUtils.isEmpty(dataBean.getArticleTitle())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(dataBean.getArticleTitle());
        }
        tvContent.setText(dataBean.getContent());
        List<String> imgList = dataBean.getImages();
        // Layout by image count: none hides both image views, exactly one uses the single picture,
        // two or more use the grid. Every branch sets both visibilities, so recycled rows stay
        // consistent.
        if (imgList == null || imgList.isEmpty()) {
            ivSinglePicture.setVisibility(View.GONE);
            gvMultiple.setVisibility(View.GONE);
        } else if (imgList.size() == 1) {
            ivSinglePicture.setVisibility(View.VISIBLE);
            gvMultiple.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().displayImage(imgList.get(0), ivSinglePicture, R.drawable.ic_load_img_error, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp4));
        } else {
            ivSinglePicture.setVisibility(View.GONE);
            gvMultiple.setVisibility(View.VISIBLE);
            // A new grid adapter is built on every bind from this article's image list.
            gvMultiple.setAdapter(initAdapter(imgList));
            // Feeds the grid's touch events to the row view, so a tap on the images reaches the
            // row's click listener set below.
            gvMultiple.setOnTouchListener((v, event) -> viewHolder.itemView.onTouchEvent(event));
        }

        tvSeeNum.setText(dataBean.getLookNum());
        tvReplyNum.setText(dataBean.getCommentNums());
        tvLikeNum.setText(dataBean.getLikeNum());
        tvColumn.setText("#" + dataBean.getName() + "#");
        tvColumn.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp25), Color.parseColor("#f4f4f4")));
        // The divider is hidden only under the last row.
        vLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null){
                listener.onCallBack(1,dataBean);
            }
        });
    }

    //九宫格图片显示方法
    private CommonLVAdapter<String> initAdapter(List<String> mDatas) {
        // The anonymous list adapter caps getCount at MAX_COUNT and overlays the count of the
        // remaining images on the last visible cell.
        CommonLVAdapter<String> adapter = new CommonLVAdapter<String>(getContext(), mDatas) {
            @Override
            public int getCount() {
                if (super.getCount() > MAX_COUNT) {
                    return MAX_COUNT;
                } else {
                    return super.getCount();
                }
            }

            @Override
            protected int getBodyLayoutResource(String dataBean, int position) {
                return R.layout.adapter_article_multiple;
            }

            @Override
            protected void bindBodyData(ViewHolder viewHolder, String dataBean, int position) {
                ImageView ivImg = viewHolder.getView(R.id.iv_img);
                TextView tvMoreNum = viewHolder.getView(R.id.tv_more_num);
                // mDataList here resolves to the inner adapter's own list, not the article rows.
                // With 5 images, getCount is 3 and extra is 2, so cell 2 shows "+ 2"; with 3
                // images extra is 0 and no badge appears.
                int extra = mDataList.size() - MAX_COUNT;
                boolean isMore = position == getCount() - 1 && extra > 0;
                if (isMore) {
                    tvMoreNum.setText("+ " + extra);
                    tvMoreNum.setVisibility(View.VISIBLE);
                    tvMoreNum.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp4), Color.parseColor("#44000000")));
                } else {
                    // Hidden in this branch so a recycled cell never keeps an old badge.
                    tvMoreNum.setVisibility(View.GONE);
                }
                ImageLoaderProxy.getInstance().displayImage(dataBean, ivImg, R.drawable.ic_load_img_error, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp4));
            }
        };
        return adapter;
    }

    /**
     * 根据状态,更新指定的item
     *
     * @param itemId
     */
    public void updateItemData(String itemId, String lookNum, String likeNum, String commentNum) {
        // An id that is not found returns quietly without touching the list.
        int position = queryUpdateItem(itemId);
        if (position == -1) return;
        ArticleBean itemData = mDataList.get(position);
        //更新数据
        if (!TextUtils.isEmpty(lookNum)) {
            itemData.setLookNum(lookNum);
        }
        if (!TextUtils.isEmpty(likeNum)) {
            itemData.setLikeNum(likeNum);
        }
        if (!TextUtils.isEmpty(commentNum)) {
            itemData.setCommentNums(commentNum);
        }
        //刷新列表
        notifyItemChanged(position);
    }

    /**
     * 获取指定的itemID第一次出现的position
     *
     * @param itemID
     * @return 对应的position,未找到指定id的item时返回-1
     */
    public int queryUpdateItem(String itemID) {
        int position = -1;
        // Null or empty data returns -1 before scanning.
        if (mDataList == null || mDataList.isEmpty()) return position;
        for (int i = 0; i < mDataList.size(); i++) {
            ArticleBean dataBean = mDataList.get(i);
            // The scan stops at the first match, so duplicate ids resolve to the earliest row.
            // TextUtils.equals treats two nulls as equal, so a null id matches the first article
            // without an id.
            if (TextUtils.equals(dataBean.getId(), itemID)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
