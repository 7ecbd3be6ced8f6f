/*
 * Turns feedback fields into a form-encoded body and exposes both feedback calls as Rx Observables
 * from the Retrofit service, for FeedbackPresenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.personal.feedback;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class FeedbackModel extends BaseModel implements IFeedback.IModel {

    @Override
    public Observable<JsonObject> submitFeedback(String feedbackImg, String fid, String describe,
                                                 String version, String phoneType, String systemType) {
        FormBody.Builder body = new FormBody.Builder();
        // The image field is left out entirely when it is null or empty, which is what a submit
        // without images sends.
        if (!TextUtils.isEmpty(feedbackImg)) {
            body.add("feedbackImg", feedbackImg);
        }
        body.add("fid", fid)
                .add("describe", describe)
                .add("ftjid", CommonUsePojo.getInstance().getTjid())
                .add("version", version)
                .add("phoneType", phoneType)
                .add("systemType", systemType);
        return RetrofitAPI.getPinBaoService().submitFeedback(body.build());
    }

    @Override
    public Observable<JsonObject> queryFeedbackType() {
        return RetrofitAPI.getPinBaoService().queryFeedbackType();
    }
}
