/*
 * Renders feedback types as text chips, each with a darker background when its bean's isChoose
 * flag is set and a lighter one otherwise. Selection lives in the beans, so the caller flips the
 * flags and refreshes the adapter. Row clicks are forwarded to the listener with the row's layout
 * position.
 */
package com.telbetra.pinbao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.feedback.FeedBackTypeBean;

public class FeedbackTypeAdapter extends CommonRVAdapter<FeedBackTypeBean> {

    private OnItemClickListener onItemClickListener;

    public FeedbackTypeAdapter(Context context) {
        super(context);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void bindBodyData(ViewHolder viewHolder, FeedBackTypeBean feedBackTypeBean, int i) {
        TextView textView = viewHolder.getView(R.id.text_content);
        textView.setText(feedBackTypeBean.getTypeName());

        // The background reflects only the bean's flag, so a rebind is needed for a change of
        // selection to appear.
        if (feedBackTypeBean.isChoose()) {
            textView.setBackgroundResource(R.drawable.shape_666666_bg);
        } else {
            textView.setBackgroundResource(R.drawable.shape_cccccc_bg);
        }
        // The listener is called without a null check, so it must be set before any row can be
        // clicked.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it matches the row's current place in the
                // list.
                int position = viewHolder.getLayoutPosition();
                onItemClickListener.onItemClick(viewHolder.itemView , position);
            }
        });
    }

    @Override
    protected int getBodyLayoutResource(FeedBackTypeBean feedBackTypeBean, int i) {
        // Every row uses the same layout.
        return R.layout.adapter_feedback_type;
    }

    public interface OnItemClickListener{
        void onItemClick(View itemView,int position);
    }
}
