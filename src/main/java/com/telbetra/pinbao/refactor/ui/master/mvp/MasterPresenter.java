/*
 * Runs the master screen's three requests: each opens the loading dialog, subscribes to the model
 * call on the io scheduler, observes on the main thread and closes the dialog in both the response
 * and failure handlers. For the two relation requests the server reply supplies only a message id
 * and message type, so the presenter builds a local MessageBean from those, the current device
 * time and the ids it already holds, then passes it to the view.
 */
package com.telbetra.pinbao.refactor.ui.master.mvp;

import android.text.TextUtils;

import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.entity.gson.DataResponse;
import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.library.network.rx.DataObserver;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.MessageBean;
import com.telbetra.pinbao.refactor.network.entity.gson.message.ReceiveBean;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MasterPresenter extends BasePresenter<IMaster.IModel, IMaster.IView> implements IMaster.IPresenter {

    public MasterPresenter(IMaster.IView view) {
        super(view);
    }

    @Override
    protected IMaster.IModel createModel() {
        return new MasterModel();
    }

    @Override
    public void queryMyChannelList(String tjid, String type, String isMaster) {
        mView.showLoadingDialog();
        mModel.queryMyChannelList(tjid, type, isMaster)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ArrayList<TradeBean>>() {
                    @Override
                    protected void onResponse(DataResponse<ArrayList<TradeBean>> response) {
                        mView.dismissLoadingDialog();
                        // The isMaster argument, not type, is echoed as the view's type, and the
                        // list is passed on as returned, so the view may receive null.
                        mView.queryMyChannelList2View(isMaster, response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void sendMasterRelation(String tjid, String code, String codeID, String type) {
        mView.showLoadingDialog();
        mModel.sendMasterRelation(tjid, code, codeID, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ReceiveBean>() {
                    @Override
                    protected void onResponse(DataResponse<ReceiveBean> response) {
                        mView.dismissLoadingDialog();
                        // The message is assembled on the client: id and mtype come from the
                        // reply, createTime is the device clock in milliseconds, and sender and
                        // target are the tjid and codeID this request was made with.
                        MessageBean messageBean = new MessageBean();
                        messageBean.setId(response.getData().getMessageId());
                        messageBean.setCreateTime(System.currentTimeMillis());
                        messageBean.setFromTjid(tjid);
                        messageBean.setToTjid(codeID);
                        messageBean.setMtype(response.getData().getMtype());
                        MessageBean.DataBean dataBean = new MessageBean.DataBean();
                        // Type 1 gives the text for a sent request to become an apprentice and
                        // type 2 the text for a sent request to take one; any other value leaves
                        // the content unset.
                        if (TextUtils.equals(type, "1")) {
                            dataBean.setContent("拜师请求已发送");
                        } else if (TextUtils.equals(type, "2")) {
                            dataBean.setContent("收徒请求已发送");
                        }
                        // type is parsed as a decimal integer, so "2" stores shituType 2; a
                        // non-numeric type throws here, after the server has already answered.
                        dataBean.setShituType(Integer.parseInt(type));
                        messageBean.setData(dataBean);
                        mView.sendMasterRelation2View(type, messageBean);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void agreeOrNotMasterRelation(String messageId, String formCode, String type
            , MessageBean messageBeanConstruct, String toTjid) {
        mView.showLoadingDialog();
        mModel.agreeOrNotMasterRelation(messageId, formCode, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ReceiveBean>() {
                    @Override
                    protected void onResponse(DataResponse<ReceiveBean> response) {
                        mView.dismissLoadingDialog();
                        MessageBean messageBean = new MessageBean();
                        messageBean.setId(response.getData().getMessageId());
                        messageBean.setCreateTime(System.currentTimeMillis());
                        // Unlike sendMasterRelation, the sender is the current user from
                        // CommonUsePojo and the target is the caller's toTjid.
                        messageBean.setFromTjid(CommonUsePojo.getInstance().getTjid());
                        messageBean.setToTjid(toTjid);
                        messageBean.setMtype(response.getData().getMtype());
                        MessageBean.DataBean dataBean = new MessageBean.DataBean();
                        // The answer code becomes the reply's state, e.g. type "1" gives state 1.
                        dataBean.setState(Integer.parseInt(type));
                        messageBean.setData(dataBean);
                        // The caller's messageBeanConstruct is handed back unchanged next to the
                        // newly built reply.
                        mView.agreeOrNotMasterRelation2View(type, messageBeanConstruct, messageBean);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });

    }
}
