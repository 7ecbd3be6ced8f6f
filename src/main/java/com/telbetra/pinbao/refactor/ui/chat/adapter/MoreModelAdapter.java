/*
 * Binds "more" action entries, each showing a drawable-resource icon and a name. Tapping the icon
 * forwards the bean's id and the bean itself to the callback stored on that bean, so each entry
 * carries its own action.
 */
package com.telbetra.pinbao.refactor.ui.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.chat.entity.MoreModelBean;

import java.util.List;

public class MoreModelAdapter extends CommonRVAdapter<MoreModelBean> {

    public MoreModelAdapter(Context context) {
        super(context);
    }

    public MoreModelAdapter(Context context, List<MoreModelBean> list) {
        super(context, list);
    }

    @Override
    protected void bindBodyData(ViewHolder holder, MoreModelBean bean, int position) {
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(bean.getName());
        iv_img.setImageResource(bean.getImg());
        // Builds a white background for the icon from the dp8 dimension.
        iv_img.setBackground(DrawableUtil.getDrawable(ResourcesUtil.getDimenRes(R.dimen.dp8), Color.WHITE));
        // Only the icon is clickable, not the whole item. The listener is set again on each bind,
        // so it always refers to the bean currently bound to the recycled holder.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries without a callback ignore taps.
                if(bean.getOnCallBackListener() != null){
                    bean.getOnCallBackListener().onCallBack(bean.getId(), bean);
                }
            }
        });
    }

    @Override
    protected int getBodyLayoutResource(MoreModelBean bean, int position) {
        return R.layout.adapter_chat_more;
    }
}
