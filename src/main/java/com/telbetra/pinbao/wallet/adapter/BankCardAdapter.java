/*
 * Binds a list of BindCardBean items to rows whose layout is chosen by the caller. Each row shows
 * the bank name and a check image that is visible only while that item is checked.
 */
package com.telbetra.pinbao.wallet.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.response.BindCardBean;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BindCardBean, BaseViewHolder> {

    public BankCardAdapter(int layoutResId, @Nullable List<BindCardBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, BindCardBean item) {
        ImageView mRbCheck = helper.getView(R.id.img_checked);
        helper.setText(R.id.text_bank_name, item.getBankname());
        // Both branches set the visibility, so a recycled row that last showed a checked card
        // loses its check mark.
        if (item.isChecked()) {
            mRbCheck.setVisibility(View.VISIBLE);
        }else {
            mRbCheck.setVisibility(View.GONE);
        }
    }
}
