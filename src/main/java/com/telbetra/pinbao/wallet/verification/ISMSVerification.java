/*
 * Contract for the SMS-code screen used when setting or resetting the payment password. The
 * presenter methods take no arguments, so the view exposes the task type, the phone number and the
 * typed code for them. The First callbacks start the resend countdown, and the Second callbacks
 * receive a VerifySmsCodeBean.
 */
package com.telbetra.pinbao.wallet.verification;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.VerifySmsCodeBean;

import rx.Observable;

public interface ISMSVerification {
    interface IModel extends IBaseModel {
        Observable<JsonObject> sendVerifyCode();

        Observable<JsonObject> verifySmsCode(String verifyCode);
    }

    interface IView extends IBaseMvpView {
        SMSVerificationActivity.TASK_TYPE getTaskType();

        String getPhone();

        String getEtInputCode();

        void setPaymentPasswordFirst2View();

        void setPaymentPasswordSecond2View(VerifySmsCodeBean.DataBean smsCodeBean);

        void forgetPasswordFirst2View();

        void forgetPasswordSecond2View(VerifySmsCodeBean.DataBean smsCodeBean);
    }

    interface IPresenter extends IBasePresenter {
        void setPaymentPasswordFirst();

        void setPaymentPasswordSecond();

        void forgetPasswordFirst();

        void forgetPasswordSecond();
    }
}
