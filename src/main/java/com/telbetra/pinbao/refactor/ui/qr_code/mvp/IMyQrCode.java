/*
 * Contracts for the personal QR-code screen: the presenter pulls raw JSON observables from the
 * model and hands the parsed beans to the matching 2View callback on the view.
 */
package com.telbetra.pinbao.refactor.ui.qr_code.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.QRCodeBean;
import com.telbetra.pinbao.refactor.network.entity.gson.qr_code.UserCompanyBean;

import rx.Observable;

public interface IMyQrCode {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryIsExistByTjid();//获取用户信息

        Observable<JsonObject> createPersonalInformationQrCode();//获取个人二维码

        /**
         * Fetches the company record for the current tjid; its result reaches the view through
         * queryUserCompanyByTjid2View.
         */
        Observable<JsonObject> queryUserCompanyByTjid();
    }

    interface IView extends IBaseMvpView {
        void queryIsExistByTjid2View(AccountInfoBean bean);//获取用户信息

        void createPersonalInformationQrCode2View(QRCodeBean result);//获取二维码

        void queryUserCompanyByTjid2View(UserCompanyBean bean);
    }

    interface IPresenter extends IBasePresenter {
        void queryIsExistByTjid();//获取用户信息

        void createPersonalInformationQrCode();//获取二维码

        void queryUserCompanyByTjid();
    }
}
