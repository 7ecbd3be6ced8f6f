/*
 * Declares the contracts for a second SMS-code flow: one request that sends a code to a mobile
 * number and one that verifies a code. As in the Send2SmsInfo contracts, SendsmsIView takes
 * messages then status, while verificationSendCodeIView takes status then messages, so callers
 * must keep the order straight.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface SendSmsInfo {
    interface IModel extends IBaseModel {
        Observable<JsonObject> sendsms(String type, String mobile, String code);
        Observable<JsonObject> verificationSendCode(String type, String mobile, String code);
    }
    interface IView extends IBaseMvpView {
        void  SendsmsIView(String messages,String status);
        void verificationSendCodeIView(String status,String messages);
    }
    interface IPresenter extends IBasePresenter {
        void sendsms(String type, String mobile, String code);
        void verificationSendCode(String type, String mobile, String code);
    }
}
