/*
 * Builds form-encoded bodies for the three QR-screen requests and returns the service observables
 * without subscribing, leaving threading and parsing to the presenter.
 */
package com.telbetra.pinbao.refactor.ui.qr_code.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;
import com.telbetra.pinbao.wallet.app.ConsPool;

import okhttp3.FormBody;

import rx.Observable;

public class MyQrCodeModel extends BaseModel implements IMyQrCode.IModel {
    @Override
    public Observable<JsonObject> queryIsExistByTjid() {
        // The tjid is read from the CommonUsePojo singleton when this method runs, so the request
        // carries whatever value is stored there at that moment.
        return RetrofitAPI.getUserService().queryIsExistByTjid(new FormBody.Builder().add("tjid", CommonUsePojo.getInstance().getTjid()).build());
    }

    @Override
    public Observable<JsonObject> createPersonalInformationQrCode() {
        // The apptype field is the numeric ConsPool constant, sent as its decimal string.
        return RetrofitAPI.getQrcodeService().createPersonalInformationQrCode(new FormBody.Builder().add("apptype", String.valueOf(ConsPool.Constants.APP_TYPE)).build());
    }

    @Override
    public Observable<JsonObject> queryUserCompanyByTjid() {
        return RetrofitAPI.getUserService().queryUserCompanyByTjid(new FormBody.Builder().add("tjid", CommonUsePojo.getInstance().getTjid()).build());
    }
}
