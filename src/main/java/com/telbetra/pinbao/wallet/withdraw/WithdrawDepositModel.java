/*
 * Builds the network calls for the four withdrawal operations through the same
 * RetrofitAPI.getPay2Service() service. Each call returns the raw JsonObject stream for the
 * presenter. Arguments are sent as form bodies, and the balance query sends no body.
 */
package com.telbetra.pinbao.wallet.withdraw;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.utils.MD5Util;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class WithdrawDepositModel extends BaseModel implements IWithdrawDeposit.IModel {

    @Override
    public Observable<JsonObject> queryAccountBalance() {
        return RetrofitAPI.getPay2Service().queryAccountBalance();
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String oldPass) {
        // The password is passed through MD5Util.MD5 before it is placed in the "oldpass" field.
        FormBody formBody = new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(oldPass))
                .build();
        return RetrofitAPI.getPay2Service().verifyOldPassword(formBody);
    }

    @Override
    public Observable<JsonObject> companyWithdrawDeposit(String identify, String amt) {
        // identify comes from the password verification result, and amt is the entered amount
        // string.
        FormBody formBody = new FormBody.Builder()
                .add("identify", identify)
                .add("amt", amt)
                .build();
        return RetrofitAPI.getPay2Service().companyWithdrawDeposit(formBody);
    }

    @Override
    public Observable<JsonObject> queryBindDataList(String cardType) {
        // cardType is sent as "type", e.g. "2" from the withdrawal screen.
        FormBody formBody = new FormBody.Builder()
                .add("type", cardType)
                .build();
        return RetrofitAPI.getPay2Service().queryBindDataList(formBody);
    }

}
