/*
 * Builds the two SMS requests for the payment-password screens: sendVerifyCode asks the pay2
 * service to text a code and sends no body, while verifySmsCode posts the entered code as the
 * single form field smscode.
 */
package com.telbetra.pinbao.wallet.verification;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class SMSVerificationModel extends BaseModel implements ISMSVerification.IModel {

    @Override
    public Observable<JsonObject> sendVerifyCode() {
        return RetrofitAPI.getPay2Service().sendVerifyCode();
    }

    @Override
    public Observable<JsonObject> verifySmsCode(String smscode) {
        FormBody formBody = new FormBody.Builder()
                .add("smscode", smscode)
                .build();
        return RetrofitAPI.getPay2Service().verifySmsCode(formBody);
    }

}
