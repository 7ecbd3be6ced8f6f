/*
 * Builds the three bank-card network requests as Rx observables of the raw JSON reply, which the
 * presenter subscribes to; the two query calls build form bodies here, while the bind call hands
 * its arguments straight to the pay service.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MyBankCardModel extends BaseModel implements IMyBankCard.IModel {

    @Override
    public Observable<JsonObject> queryCertificationType() {
        // The idlist field is a bracketed one-element list made from the current user's id, which
        // matches the presenter reading only the first record of the reply.
        return RetrofitAPI.getUserService().queryUserData(
                new FormBody.Builder()
                        .add("idlist", "[" + CommonUsePojo.getInstance().getTjid() + "]")
                        .build()
        );
    }

    @Override
    public Observable<JsonObject> queryBindDataList(String type) {
        return RetrofitAPI.getPay2Service().queryBindDataList(
                new FormBody.Builder()
                        .add("type", type)
                        .build()
        );
    }

    @Override
    public Observable<JsonObject> bindBankCardFirst(String cardNo, String identify, String certType) {
        // The argument order changes here: identify goes first, then cardNo, then certType.
        return RetrofitAPI.getPay2Service().bindFirst(identify, cardNo, certType);
    }
}
