/*
 * Shows a centered popup with report reasons in a two-column grid and a free-text box, and tracks
 * which single reason is chosen. onCreate inflates the layout, builds the adapter from the
 * caller's list, preselects the first reason, and then wires the clicks. The confirm and cancel
 * buttons only forward to the registered listener, which is expected to read getReportBean and
 * getReportContent. Nothing in this class dismisses the popup.
 */
package com.telbetra.pinbao.channel.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.telbetra.pinbao.channel.R;
import com.telbetra.pinbao.channel.adapter.ReportAdapter;
import com.telbetra.pinbao.channel.response.ReportBean;
import com.telbetra.richeditor.utils.LogUtil;

import java.util.List;

public class ReportPopupWindow extends CenterPopupView implements View.OnClickListener {

    private Context mContext;
    private List<ReportBean> mList;
    private ReportAdapter mAdapter;
    /**
     * Currently chosen reason. It stays null when the list is empty and until onCreate runs.
     */
    private ReportBean mBean;
    private EditText editContent;

    private ReportPopupWindow.OnClickListener onClickListener;
    public ReportPopupWindow(Context context, List<ReportBean> list) {
        super(context);
        mContext = context;
        mList = list;
    }
    public ReportBean getReportBean(){
        return mBean;
    }
    /**
     * Valid only after onCreate, because editContent is assigned in initView; surrounding
     * whitespace is trimmed.
     */
    public String getReportContent(){
        return editContent.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_confirm){
            if(onClickListener != null){
                onClickListener.onConfirm();
            }
        }else if(id == R.id.tv_cancel){
            if(onClickListener != null){
                onClickListener.onCancel();
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    private void initView() {
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        mAdapter = new ReportAdapter(mContext);
        mAdapter.setDataList(mList);
        // Preselects the first reason so that confirming without a tap still yields a bean; its
        // choose flag is left as the caller set it.
        if(!mList.isEmpty()){
            mBean = mList.get(0);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        recyclerView.setAdapter(mAdapter);
        editContent = findViewById(R.id.edit_content);
    }
    private void initEvent() {
        // Clears the choose flag on every bean and then sets it on the tapped one, so exactly one
        // bean is flagged. These are the caller's own list objects, so the flags change in the
        // caller's list too. notifyDataSetChanged redraws all rows so the old highlight
        // disappears.
        mAdapter.setOnItemClickListener((view, position) -> {
            mBean = mList.get(position);
            for (ReportBean bean : mList) {
                bean.setChoose(false);
            }
            mBean.setChoose(true);
            mAdapter.notifyDataSetChanged();
            LogUtil.e("hhh","bean= "+mBean.getReportContent());
        });
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_report;
    }
    public interface OnClickListener{
        void onConfirm();
        void onCancel();
    }
    public void setOnClickListener(ReportPopupWindow.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
