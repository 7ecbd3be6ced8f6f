/*
 * Lists report reasons, each with a check image that reflects the bean's isChoose flag, and
 * forwards row taps by position to an OnItemClickListener. The adapter never changes isChoose
 * itself, so the checkmark moves only after the listener updates the beans and the list is
 * rebound.
 */
package com.telbetra.pinbao.channel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.response.ReportBean;

/**
 * 直播举报弹窗 适配器.
 */
public class ReportAdapter extends CommonRVAdapter<ReportBean> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public ReportAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getBodyLayoutResource(ReportBean reportBean, int position) {
        return R.layout.adapter_report_type;
    }

    @Override
    protected void bindBodyData(ViewHolder viewHolder, ReportBean videoReportBean, int position) {
        TextView textView = viewHolder.getView(R.id.text_content);
        textView.setText(videoReportBean.getReportContent());
        ImageView imageView = viewHolder.getView(R.id.image_checked);


        // Both branches set an image, so a recycled row never shows the previous bean's state.
        if (videoReportBean.isChoose()) {
            imageView.setImageResource(R.drawable.image_report_type_selected);
        } else {
            imageView.setImageResource(R.drawable.image_report_type_unselected);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time rather than captured at bind
                // time, so it reflects where the row sits when tapped.
                int index = viewHolder.getLayoutPosition();
                onItemClickListener.onItemClick(viewHolder.itemView, index);
            }
        });
    }


    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

}
