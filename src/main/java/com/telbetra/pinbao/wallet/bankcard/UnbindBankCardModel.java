/*
 * Builds the two pay-service requests used to unbind a card: a password check and the unbind
 * itself. Each is sent as a form body and returned as an Rx observable of the raw JSON reply.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.utils.MD5Util;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class UnbindBankCardModel extends BaseModel implements IUnbindBankCard.IModel {
    @Override
    public Observable<JsonObject> verifyOldPassword(String password) {
        return RetrofitAPI.getPay2Service().verifyOldPassword(
                new FormBody.Builder()
                        .add("oldpass", MD5Util.MD5(password))
                        .build()
        );
    }

    @Override
    public Observable<JsonObject> unBindBank(String identify, String accountNo) {
        return RetrofitAPI.getPay2Service().unBindBank(
                new FormBody.Builder()
                        .add("identify", identify)
                        .add("accountno", accountNo)
                        .build()
        );
    }
}
