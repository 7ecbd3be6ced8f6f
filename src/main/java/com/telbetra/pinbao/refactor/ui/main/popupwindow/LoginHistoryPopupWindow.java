/*
 * Shows a dropdown list of previously used accounts: the constructor sizes and styles a focusable
 * popup and builds a RecyclerView whose adapter renders each HistoryBean's account. Tapping a row
 * hands that account string to the OnHistoryClickListener and then dismisses the popup. A null
 * list becomes an empty one, so the popup opens with no rows instead of failing.
 */
package com.telbetra.pinbao.refactor.ui.main.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.network.entity.gson.main.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class LoginHistoryPopupWindow extends PopupWindow {

    /**
     * Rows shown by the adapter; never null after construction because a null argument is replaced
     * with an empty list.
     */
    private List<HistoryBean> strings;

    private OnHistoryClickListener listener;

    public LoginHistoryPopupWindow(Context context, List<HistoryBean> data, OnHistoryClickListener listener) {
        this.listener = listener;
        if (data != null) this.strings = data;
        else strings = new ArrayList<>();

        int height = context.getResources().getDimensionPixelOffset(R.dimen.dp140);
        // Width is the screen width minus two dp30 margins plus one dp8; for example, if the
        // screen is 1080 px and those dimens resolve to 90 px and 24 px, the popup is 1080 - 180 +
        // 24 = 924 px wide.
        setWidth(context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimensionPixelOffset(R.dimen.dp30) * 2 +
                context.getResources().getDimensionPixelOffset(R.dimen.dp8));
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty BitmapDrawable gives the popup a non-null background, which older platform
        // versions need before outside touches can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.LoginHistoryAnimation);
        // Must run after strings is assigned, since initRecyclerView hands that list to the
        // adapter.
        setContentView(initRecyclerView(context));
    }

    private RecyclerView initRecyclerView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackground(ResourcesUtil.getDrawableRes(R.drawable.layer_list_shadow));
        recyclerView.setAdapter(initAdapter(context, strings));

        return recyclerView;
    }

    private CommonRVAdapter<HistoryBean> initAdapter(Context context, List<HistoryBean> data) {
        return new CommonRVAdapter<HistoryBean>(context, data) {
            @Override
            protected void bindBodyData(ViewHolder viewHolder, HistoryBean item, int position) {
                TextView textView = (TextView) viewHolder.getView(R.id.tv_value);
                View lineView = viewHolder.getView(R.id.v_line);

                textView.setText(item.getAccount());
                // The divider sits above each row, so hiding it on row 0 leaves lines only between
                // accounts.
                lineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                // The listener is optional; the popup dismisses itself whether or not one was
                // given.
                textView.setOnClickListener(v -> {
                    if (listener != null) listener.onHistoryClick(item.getAccount());
                    dismiss();
                });
            }

            @Override
            protected int getBodyLayoutResource(HistoryBean data2, int position) {
                return R.layout.adapter_login_history;
            }
        };
    }

    public interface OnHistoryClickListener {
        void onHistoryClick(String content);
    }

}
