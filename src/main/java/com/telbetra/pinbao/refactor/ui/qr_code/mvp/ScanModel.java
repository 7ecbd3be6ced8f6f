/*
 * Wraps the scanned code under the form key "scode" and returns the QR service observable for the
 * presenter to subscribe to.
 */
package com.telbetra.pinbao.refactor.ui.qr_code.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ScanModel extends BaseModel implements IScan.IModel {
    @Override
    public Observable<JsonObject> getScanQrcodeInfo(String scode) {
        return RetrofitAPI.getQrcodeService().getScanQrcodeInfo(new FormBody.Builder().add("scode", scode).build());
    }
}
