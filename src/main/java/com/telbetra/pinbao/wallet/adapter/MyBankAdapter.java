/*
 * Lists the user's bound bank cards using the adapter_my_bank_card layout. Each item shows the
 * bank name, the account number as formatted by DataUtil.handleBankNumber, and a background loaded
 * from the card's backpic URL with default_bank_bg passed alongside. Taps and long presses are
 * forwarded, together with the bound item, to a single optional OnItemClickListener.
 */
package com.telbetra.pinbao.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.BindCardBean;
import com.telbetra.pinbao.wallet.util.DataUtil;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankAdapter extends CommonRVAdapter<BindCardBean> {
    /**
     * Stays null until setOnItemClickListener is called. Both handlers check for null, so any taps
     * before then are ignored.
     */
    private OnItemClickListener listener = null;

    public MyBankAdapter(Context context, List<BindCardBean> list) {
        super(context, list);
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BindCardBean bean);
        void onItemLongClick(BindCardBean bean);
    }
    @Override
    protected int getBodyLayoutResource(BindCardBean item, int position) {
        return R.layout.adapter_my_bank_card;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, final BindCardBean item, int position) {
        ConstraintLayout clBg = holder.getView(R.id.cl_card_bg);
        TextView tvBankName = holder.getView(R.id.tv_bank_name);
        TextView tvBankNumber = holder.getView(R.id.tv_bank_number);
        TextView tvContinueBind = holder.getView(R.id.tv_continue_bind);

        tvBankName.setText(item.getBankname());
        tvBankNumber.setText(DataUtil.handleBankNumber(item.getAccountno()));
        // The continue-bind label is hidden for every card in this list.
        tvContinueBind.setVisibility(View.GONE);
        // 加载背景
        String url = item.getBackpic();
        ImageLoaderProxy.getInstance().displayView(url, clBg, R.drawable.default_bank_bg);
        // The lambda captures the item for this position and reads the listener field only at
        // click time. A listener set after the rows were bound therefore still receives the
        // clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }

        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(item);
            }
            // Returning true consumes the long press, so releasing the finger does not also
            // fire onItemClick for the same item.
            return true;
        });
    }


}
