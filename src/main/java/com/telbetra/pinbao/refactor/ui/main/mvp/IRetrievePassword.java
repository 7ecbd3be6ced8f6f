/*
 * Contract for password retrieval. The presenter can look up the mobile bound to a tjid, send a
 * login code, verify an SMS code for a mobile, and set a new password for that mobile. Each step
 * is its own model request with its own view callback. Only the tjid lookup returns data, as a
 * MobileBean; the others confirm with no arguments. The interfaces themselves impose no order on
 * the steps.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;

import rx.Observable;

/**
 * 描述：找回密码
 */
public interface IRetrievePassword {

    interface IView extends IBaseMvpView {

        void queryMobileByTjid2View(MobileBean mobileBean);

        void verificationSendCode2View();

        void updatePassword2View();

        void sendLoginCode2View();

    }

    interface IPresenter extends IBasePresenter {

        void queryMobileByTjid(String tjid);

        void verificationSendCode(String mobile, String smsCode);

        void updatePassword(String mobile, String newPwd);

        void sendLoginCode(String mobile);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryMobileByTjid(String tjid);

        Observable<JsonObject> verificationSendCode(String mobile, String smsCode);

        Observable<JsonObject> updatePassword(String mobile, String newPwd);

        Observable<JsonObject> sendLoginCode(String mobile);

    }
}
