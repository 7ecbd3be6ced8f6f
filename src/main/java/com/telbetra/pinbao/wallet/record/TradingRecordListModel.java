/*
 * Builds the form-encoded trading-record query and sends it through the pay2 Retrofit service,
 * returning the raw JSON response as an Observable.
 */
package com.telbetra.pinbao.wallet.record;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class TradingRecordListModel extends BaseModel implements ITradingRecordList.IModel {

    @Override
    public Observable<JsonObject> queryTradingRecord(int currentPage, String symbol) {
        // Page size is fixed at 10. For example, page 2 with symbol "1" sends symbol=1, pagenum=2,
        // pagesize=10.
        FormBody requestBody = new FormBody.Builder()
                .add("symbol", symbol)
                .add("pagenum", String.valueOf(currentPage))
                .add("pagesize", "10")
                .build();
        return RetrofitAPI.getPay2Service().queryTradingRecord(requestBody);
    }
}
