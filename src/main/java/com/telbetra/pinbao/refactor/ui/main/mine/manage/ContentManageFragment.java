/*
 * Presents the user's articles for one status in a refreshable list and lets the user open, edit
 * or delete them. The presenter reads the status back through getStatus on each request. Pages
 * arrive through setRefreshData, which replaces mList, or setLoadmoreData, which appends to it.
 * The more icon opens an option popup that leads to modify or to a confirmed delete; a successful
 * delete comes back through deleteArticle2View, which reloads the list.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.manage;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.telbetra.library.base.entity.event_bus.MessageEvent;
import com.telbetra.library.base.fragment.BaseRefreshFragment;
import com.telbetra.library.utils.LogUtils;
import com.telbetra.library.utils.helper.ToastHelper;
import com.telbetra.library.widget.dialog.CustomDialog;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.adapter.ContentManageAdapter;
import com.telbetra.pinbao.channel.detail.ArticleDetailActivity;
import com.telbetra.pinbao.channel.response.ArticleBean;
import com.telbetra.pinbao.channel.write.WriteArticleActivity;
import com.telbetra.pinbao.refactor.widget.ContentOptionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One list of the user's articles for a single status taken from ARG_STATUS. It reloads on first load,
 * after a delete, and when a "send_article_success" event arrives.
 */
public class ContentManageFragment extends BaseRefreshFragment<IContentManage.IPresenter> implements IContentManage.IView {
    /**
     * getStatus reads the status under the literal key string, so renaming this key means changing
     * it there too.
     */
    private static final String ARG_STATUS = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mStatus;
    private String mParam2;
    private ContentManageAdapter mAdapter;
    /**
     * Backs both the adapter and the click handlers, which index it by adapter position; it is
     * cleared on refresh and extended on load more.
     */
    private List<ArticleBean> mList = new ArrayList<>();
    /**
     * Held as a field so the dialog's own click handler can dismiss it and onDestroy can close it
     * if it is still showing.
     */
    private CustomDialog mDialog; // 提示对话框

    public static ContentManageFragment newInstance(String status, String param2) {
        ContentManageFragment fragment = new ContentManageFragment();
        Bundle args = new Bundle();
        // status is the code that is later sent to the server as authStatus.
        args.putString(ARG_STATUS, status);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IContentManage.IPresenter createPresenter() {
        return new ContentManagePresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_content_manage;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mStatus = getArguments().getString(ARG_STATUS);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        // The adapter is created here over mList, so initEvents, which registers listeners on
        // mAdapter, must run after initViews.
        mAdapter = new ContentManageAdapter(R.layout.adapter_dynamic, mList);
        if (getContext() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvents() {
        super.initEvents();

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            LogUtils.e("position= " + position);
            ArticleBean data = mList.get(position);
            if (data.getAuthStatus() == 5) return; // 已下架的内容不允许点击进入详情
            ArticleDetailActivity.start(getActivity(), data,
                ContentManageFragment.class.getName(), 1);
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ArticleBean data = mList.get(position);
            if (view.getId() == R.id.image_more) articleOption(data);
        });
    }

    private void articleOption(ArticleBean data) {
        if (getContext() == null) return;

        // Status 5 picks popup style 1 and every other status picks style 0; for example, an item
        // with authStatus 2 gets style 0.
        int style = data.getAuthStatus() == 5 ? 1 : 0;
        ContentOptionPopupWindow optionPopupWindow = new ContentOptionPopupWindow(getContext(), style);
        new XPopup.Builder(getContext())
            .isDestroyOnDismiss(true)
            .asCustom(optionPopupWindow)
            .show();

        optionPopupWindow.setOnClickListener((int type) -> {
            optionPopupWindow.dismiss();

            option(data, type);
        });
    }

    private void option(ArticleBean data, int option) {
        switch (option) {
            case 0:
                modify(data);
                break;

            case 1:
                delete(data);
                break;
        }
    }

    // 修改文章
    private void modify(ArticleBean bean) {
        // Opens the editor with mode 1 and the article id; this list reloads only if a
        // send_article_success event arrives afterwards.
        WriteArticleActivity.start(getActivity(), 1, bean.getId());
    }

    // 删除文章
    private void delete(ArticleBean bean) {
        // The negative button carries the confirm label and runs the deletion; the positive one,
        // labelled cancel, has no listener of its own.
        mDialog = new CustomDialog.Builder(getContext())
            .setMessage("确认删除此内容吗?")
            .setNegativeButton(R.string.str_confirm, R.color.colorAccent, ((dialog, which) -> {
                mDialog.dismiss();
                deleteArticle(bean); // 走删除文章的流程
            }))
            .setPositiveButton(R.string.str_cancel, R.color.colorAccent, null)
            .create();
        mDialog.show();
    }

    private void deleteArticle(ArticleBean bean) {
        String id = bean.getId();
        // The result comes back through deleteArticle2View on success or through the presenter's
        // error path on failure.
        mPresenter.deleteArticle(id);
    }

    /**
     * Delivered on the main thread because the handler starts a reload that updates views;
     * registration depends on isExistEventBus returning true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.getTAG(), "send_article_success")) {
            mPresenter.refresh(true); // 发布文章成功，重新刷新列表
        }
    }

    @Override
    protected void lazyLoad() {
        // The first load passes true, so it uses the full loading view rather than the
        // pull-to-refresh indicator.
        mPresenter.refresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public String getStatus() {
        // Same key as ARG_STATUS. Without arguments it falls back to "0", which is the "all"
        // status.
        if (getArguments() != null) return getArguments().getString("param1");
        return "0";
    }

    @Override
    public void deleteArticle2View(Object response) {
        ToastHelper.show("删除成功!");
        // Reloads from the first page, so the deleted item disappears and positions in mList match
        // the adapter again.
        mPresenter.refresh(true); // 走刷新逻辑
    }

    @Override
    public void setRefreshData(List<ArticleBean> dataBeans) {
        LogUtils.e("dataBeans= " + dataBeans);
        mList.clear(); // 刷新数据的时候需要先清空List

        mList.addAll(dataBeans);
        mAdapter.setList(mList);
    }

    @Override
    public void setLoadmoreData(List<ArticleBean> dataBeans) {
        LogUtils.e("dataBeans= " + dataBeans);

        // Appends to the existing items; for example, after a refresh of 10 and one load more of
        // 10, mList holds 20.
        mList.addAll(dataBeans);
        mAdapter.setList(mList);
    }
}
