/*
 * Builds the two requests for SMS bank-card binding as unsubscribed Observables of raw JSON; the
 * presenter adds threading and the subscription.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Desc: 绑定银行卡二次 短信验证码
 */
public class BindCardSMSVerificationModel extends BaseModel implements IBindCardSMSVerification.IModel {
    /**
     * 首次绑定发送验证码
     */
    @Override
    public Observable<JsonObject> bindBankCardFirst(String mobile, String accountno) {
        // bindFirst takes the account number before the mobile, the reverse of this method's
        // parameter order, and an empty third argument.
        return RetrofitAPI.getPay2Service().bindFirst(accountno, mobile, "");
    }

    @Override
    public Observable<JsonObject> bindBankCardSecondSMSVerification(String identify, String verifycode) {
        FormBody requestBody = new FormBody.Builder()
                .add("identify", identify)
                .add("verifycode", verifycode)
                .build();
        return RetrofitAPI.getPay2Service().bindBankCardSecondSMSVerification(requestBody);
    }
}
