/*
 * Loads one of three HTML documents for display. getHtml(type) shows a loading dialog, fetches the
 * combined JSON from HtmlModel on the io scheduler, and then switches to the main thread. There it
 * dismisses the dialog and picks one field by type. Both callbacks dismiss the dialog, so any
 * request that reaches either one closes the dialog it opened. Failures go to errorTransform2View
 * with true.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HtmlPresenter extends BasePresenter<IHtml.IModel, IHtml.IView> implements IHtml.IPresenter {

    public HtmlPresenter(IHtml.IView IView) {
        super(IView);
    }

    @Override
    protected IHtml.IModel createModel() {
        return new HtmlModel();
    }

    @Override
    public void getHtml(int type) {
        mView.showLoadingDialog();
        mModel.getHtml()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> response) {
                        mView.dismissLoadingDialog();
                        JsonObject data = response.getData();
                        // A missing payload ends the call quietly: the dialog is already closed
                        // and the view receives nothing.
                        if (data == null) {
                            return;
                        }
                        // type picks the JSON key: 1 reads agreement, 2 customeragree and 3
                        // helpdoc. Any other value, such as 4, only closes the dialog and sends
                        // nothing to the view.
                        if (type == 1) {// 用户协议
                            mView.getHtml2View(type, data.get("agreement").getAsString());
                        } else if (type == 2) {// 服务条款
                            mView.getHtml2View(type, data.get("customeragree").getAsString());
                        } else if (type == 3) {// 帮助文档
                            mView.getHtml2View(type, data.get("helpdoc").getAsString());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

}
