/*
 * Bottom popup listing BindCardBean cards, with one entry marked as checked. The list and the
 * initially selected card are given at construction. onCreate builds the list view, pre-checks the
 * matching card, and wires the click handlers. Picking a row moves the check mark and reports the
 * row index to the registered listener. Only the close icon dismisses the popup.
 */
package com.telbetra.pinbao.wallet.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.telbetra.pinbao.wallet.R;
import com.telbetra.pinbao.wallet.adapter.BankCardAdapter;
import com.telbetra.pinbao.wallet.response.BindCardBean;

import java.util.ArrayList;
import java.util.List;

public class BankCardPopupWindow extends BottomPopupView implements View.OnClickListener {

    private BankCardPopupWindow.OnClickListener onClickListener;
    private BankCardAdapter mAdapter;
    private List<BindCardBean> mList;
    private BindCardBean mCardBean;

    public BankCardPopupWindow(@NonNull Context context) {
        // Starts with an empty list and no preselected card.
        this(context, new ArrayList<>(), null);
    }

    public BankCardPopupWindow(@NonNull Context context,
                               List<BindCardBean> list,
                               BindCardBean bindCardBean) {
        super(context);
        mList = list;
        mCardBean = bindCardBean;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Marks at most one row: the first whose account number equals mCardBean's, because of the
        // break. The flag is set on the beans before the adapter is built, so the first draw
        // already shows it.
        for (BindCardBean bean : mList) {
            if (mCardBean.getAccountno().equals(bean.getAccountno())) {
                bean.setChecked(true);
                break;
            }
        }
        mAdapter = new BankCardAdapter(R.layout.adapter_bank_card, mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void initEvent() {
        // 关闭窗口
        findViewById(R.id.img_esc).setOnClickListener(this);
        // Clears every flag before setting the clicked one so exactly one row stays checked, then
        // redraws the whole list. The popup stays open after a pick.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            BindCardBean bean = mList.get(i);
            for (BindCardBean bindCardBean : mList) {
                bindCardBean.setChecked(false);
            }
            bean.setChecked(true);
            mAdapter.notifyDataSetChanged();
            if (onClickListener != null) {
                // Only the index is reported; the listener looks up the card in its own copy of
                // the list.
                onClickListener.onClick(i);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_esc) {
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain recycler_view and img_esc, which initView and initEvent look up
        // by id.
        return R.layout.popup_window_bank_card;
    }

    public void setOnClickListener(BankCardPopupWindow.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
