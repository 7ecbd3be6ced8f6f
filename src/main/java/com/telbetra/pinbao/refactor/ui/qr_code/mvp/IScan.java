/*
 * Contracts for looking up what a scanned code refers to: the model returns raw JSON for the code
 * string, and the view gets the code back together with the parsed bean.
 */
package com.telbetra.pinbao.refactor.ui.qr_code.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.QrCodeInfoBean;

import rx.Observable;

public interface IScan {
    interface IModel extends IBaseModel {
        Observable<JsonObject> getScanQrcodeInfo(String scode);
    }

    interface IView extends IBaseMvpView {
        void getScanQrcodeInfo2View(String scode, QrCodeInfoBean result);
    }

    interface IPresenter extends IBasePresenter {
        void getScanQrcodeInfo(String scode);
    }
}
