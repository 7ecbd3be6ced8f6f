/*
 * Groups the model, view and presenter contracts for sending an SMS code and then verifying it.
 * The two view callbacks take their strings in opposite orders: Send2smsIView gets messages then
 * status, while verificationSendCodeIView gets status then messages.
 */
package com.telbetra.pinbao.refactor.ui.personal.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

public interface Send2SmsInfo {
    interface IModel extends IBaseModel {
        Observable<JsonObject> send2sms(String type, String mobile, String code);
        Observable<JsonObject> verificationSendCode(String type, String mobile, String code);
    }
    interface IView extends IBaseMvpView {
        void  Send2smsIView(String messages ,String status);
        void verificationSendCodeIView(String status,String messages);
    }
    interface IPresenter extends IBasePresenter {
        void send2sms(String type, String mobile, String code);
        void verificationSendCode(String type, String mobile, String code);
    }
}
