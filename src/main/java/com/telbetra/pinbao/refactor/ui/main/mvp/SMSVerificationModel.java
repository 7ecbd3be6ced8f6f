/*
 * Form bodies for SMS verification across three services: sending and checking a code through the
 * push service, sending and checking an SMS code through the pay service, and updating the user's
 * mobile through the user service. The type string chooses the send endpoint, and updateMobile
 * takes the tjid from the CommonUsePojo singleton rather than from a parameter.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class SMSVerificationModel extends BaseModel implements ISMSVerification.IModel {
    @Override
    public Observable<JsonObject> sendLoginCode(String type, String mobile) {
        // Type "8" goes to send2Sms and every other type goes to sendCode; both branches build the
        // same type, apptype and mobile body, so only the endpoint differs. For example, "8" posts
        // to send2Sms while "6" posts to sendCode. TextUtils.equals puts the constant first, so a
        // null type compares unequal and takes the else branch.
        if (TextUtils.equals("8", type)) {
            FormBody body = new FormBody.Builder()
                    .add("type", type)
                    .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                    .add("mobile", mobile)
                    .build();
            return RetrofitAPI.getPushService().send2Sms(body);
        } else {
            FormBody body = new FormBody.Builder()
                    .add("type", type)
                    .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                    .add("mobile", mobile)
                    .build();
            return RetrofitAPI.getPushService().sendCode(body);
        }
    }

    @Override
    public Observable<JsonObject> verificationSendCode(String type, String mobile, String yzm) {
        // This verify body includes apptype and a caller-chosen type, unlike the one
        // RetrievePasswordModel builds.
        FormBody body = new FormBody.Builder()
                .add("type", type)
                .add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE))
                .add("yzm", yzm)
                .add("mobile", mobile)
                .build();
        return RetrofitAPI.getPushService().verificationSendCode(body);
    }

    @Override
    public Observable<JsonObject> sendVerifyCode() {
        // The pay service call is made with no form body or arguments.
        return RetrofitAPI.getPayService().sendVerifyCode();
    }

    @Override
    public Observable<JsonObject> verifySmsCode(String smsCode) {
        FormBody body = new FormBody.Builder()
                .add("smscode", smsCode)
                .build();
        // The code is sent under the field name smscode, not the yzm name the push-service calls
        // use.
        return RetrofitAPI.getPayService().verifySmsCode(body);
    }

    @Override
    public Observable<JsonObject> updateMobile(String mobile) {
        // The tjid is read when the method runs, so it is whatever CommonUsePojo holds at that
        // moment.
        FormBody body = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("mobile", mobile)
                .build();
        return RetrofitAPI.getUserService().updateMobile(body);
    }
}
