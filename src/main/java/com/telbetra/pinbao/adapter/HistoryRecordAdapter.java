/*
 * Binds article history rows: a formatted time, a title and content that are hidden when empty, a
 * view, reply and like count, and an image area. convert picks the image layout from the number of
 * images: none hides both views, one uses the single image view, and more fill a grid. initAdapter
 * builds a fresh nested list adapter for each bound row. That adapter caps the grid at MAX_COUNT
 * cells and overlays a "+ n" label for the images not shown.
 */
package com.telbetra.pinbao.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.library.base.adapter.CommonLVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.library.widget.GridViewForScrollView;
import com.telbetra.library.widget.RoundImageView;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.refactor.util.helper.DateHelper;

import java.util.List;

public class HistoryRecordAdapter extends BaseQuickAdapter<ArticleBean, BaseViewHolder> {

    /**
     * Most grid cells shown; with 5 images, 3 cells appear and the last one reads "+ 2".
     */
    private static final int MAX_COUNT = 3;

    public HistoryRecordAdapter(int layoutResId, @Nullable List<ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleBean item) {
        // 时间
        helper.setText(R.id.text_time, DateHelper.showAddDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // 标题
        TextView tvTitle = helper.getView(R.id.text_title);
        // 内容
        TextView tvContent = helper.getView(R.id.text_content);
        //更多按钮
        ImageView image_more = helper.getView(R.id.image_more);
        //多图
        GridViewForScrollView gridMulView = helper.getView(R.id.gv_multiple);
        RoundImageView imgSingle = helper.getView(R.id.iv_single_picture);
        // 浏览量
        TextView tvSeeNum = helper.getView(R.id.tv_see_num);
        TextView tvReplyNum = helper.getView(R.id.tv_reply_num);
        //点赞数量
        TextView tvLike = helper.getView(R.id.tv_like_num);

        // 审核原因
        TextView tvReason = helper.getView(R.id.text_reason);
        // 审核状态
        TextView tvStatus = helper.getView(R.id.text_status);

        // Visibility is set in both branches because rows are recycled and may have hidden the
        // view before.
        if (TextUtils.isEmpty(item.getArticleTitle())) {
            //标题
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getArticleTitle());
        }
        if (TextUtils.isEmpty(item.getContent())) {
            //内容
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
        }
        // The more button is always hidden in this list.
        image_more.setVisibility(View.GONE);
        List<String> dataList = item.getImages();
        // A null list is treated the same as an empty one, and both image views are hidden.
        if(dataList == null || dataList.isEmpty()){
            imgSingle.setVisibility(View.GONE);
            gridMulView.setVisibility(View.GONE);
        }else{
            if(dataList.size() == 1){
                imgSingle.setVisibility(View.VISIBLE);
                gridMulView.setVisibility(View.GONE);
                ImageLoaderProxy.getInstance().displayImage(dataList.get(0), imgSingle, R.drawable.ic_load_img_error, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp4));
            }else{
                imgSingle.setVisibility(View.GONE);
                gridMulView.setVisibility(View.VISIBLE);
                // A new grid adapter is created on every bind, so the grid always reflects this
                // item's images.
                gridMulView.setAdapter(initAdapter(dataList));
                // Grid touches are passed to the row's own view and its result is returned, so
                // touching the grid acts like touching the row.
                gridMulView.setOnTouchListener((v, event) -> {
                    return helper.itemView.onTouchEvent(event);
                });
            }
        }
        tvSeeNum.setText(item.getLookNum());
        tvReplyNum.setText(item.getCommentNums());
        tvLike.setText(item.getLikeNum());
    }

    private CommonLVAdapter<String> initAdapter(List<String> list) {
        // 多图适配器
       return new CommonLVAdapter<String>(getContext(), list) {
            @Override
            protected void bindBodyData(ViewHolder viewHolder, String url, int i) {
                ImageView imgMul = viewHolder.getView(R.id.iv_img);
                TextView tvNum = viewHolder.getView(R.id.tv_more_num);
                // Number of images beyond the cap; it is zero or negative when there are three
                // images or fewer.
                final int hide = mDataList.size() - MAX_COUNT;
                // Only the last visible cell gets the overlay; with 4 images, getCount is 3, cell
                // 2 matches, hide is 1 and it shows "+ 1".
                if (i == getCount() - 1 && hide > 0) {
                    tvNum.setText("+ " + hide);
                    tvNum.setVisibility(View.VISIBLE);
                    // The count label gets a translucent dark rounded background so it stays
                    // readable over the image.
                    tvNum.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp4), Color.parseColor("#44000000")));
                } else {
                    // Hidden explicitly so that a reused cell does not keep an earlier overlay.
                    tvNum.setVisibility(View.GONE);
                }
                ImageLoaderProxy.getInstance().displayImage(url, imgMul, R.drawable.ic_load_img_error, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp4));
            }

            @Override
            protected int getBodyLayoutResource(String bodyData, int position) {
                return R.layout.adapter_article_multiple;
            }

            @Override
            public int getCount() {
                // Limits the grid to MAX_COUNT cells whatever the list size; shorter lists show
                // every image.
                if (super.getCount() > MAX_COUNT) {
                    return MAX_COUNT;
                }
                return super.getCount();
            }
        } ;
    }

}
