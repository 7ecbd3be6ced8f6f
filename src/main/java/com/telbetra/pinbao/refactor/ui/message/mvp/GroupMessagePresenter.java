/*
 * Loads the group list and moves the view between its loading, content, empty and failure states.
 * displayLoading is called before the request, which runs on the IO scheduler; results arrive on
 * the main thread.
 */
package com.telbetra.pinbao.refactor.ui.message.mvp;

import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.pinbao.refactor.network.entity.gson.message.GroupChatBean;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群组列表 Presenter
 */

public class GroupMessagePresenter extends BasePresenter<IGroupMessage.IModel, IGroupMessage.IView>
        implements IGroupMessage.IPresenter {

    public GroupMessagePresenter(IGroupMessage.IView baseView) {
        super(baseView);
    }

    @Override
    protected IGroupMessage.IModel createModel() {
        return new GroupMessageModel();
    }

    @Override
    public void queryGroupList() {
        mView.displayLoading();
        mModel.queryGroupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<GroupChatBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<GroupChatBean>> response) {
                        // A non-empty list calls concealAll before the groups are shown. Null or
                        // empty data calls displayEmpty instead, so each success ends in exactly
                        // one of these two outcomes.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            mView.concealAll();
                            mView.queryGroupList2View(response.getData());
                        } else {
                            mView.displayEmpty();
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Calls concealAll before the error is reported, then
                        // queryGroupListFailure gives the view a failure callback specific to the
                        // list.
                        mView.concealAll();
                        errorTransform2View(e, true);
                        mView.queryGroupListFailure();
                    }
                });
    }
}
