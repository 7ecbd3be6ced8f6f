/*
 * Contract for SMS verification. Each of the five presenter actions is backed by a model method
 * with the same parameters, which returns a JsonObject observable. Checking a code sent to a
 * mobile, changing the mobile, and sending a login code (which also takes an image code) report
 * back with no data. verifySmsCode hands the view an IdentifyBean. sendVerifyCode and its model
 * call take no arguments at all.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.IdentifyBean;

import rx.Observable;

/**
 * 描述：短信验证
 */
public interface ISMSVerification {

    interface IView extends IBaseMvpView {

        void verificationSendCode2View();

        void verifySmsCode2View(IdentifyBean identifyBean);

        void updateMobile2View();

        void sendLoginCode2View();

    }

    interface IPresenter extends IBasePresenter {

        void verificationSendCode(String mobile, String smsCode, String type);

        void verifySmsCode(String smsCode);

        void updateMobile(String mobile);

        void sendLoginCode(String mobile, String imgCode);

        void sendVerifyCode();

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> verificationSendCode(String mobile, String smsCode, String type);

        Observable<JsonObject> verifySmsCode(String smsCode);

        Observable<JsonObject> updateMobile(String mobile);

        Observable<JsonObject> sendLoginCode(String mobile, String imgCode);

        Observable<JsonObject> sendVerifyCode();

    }
}
