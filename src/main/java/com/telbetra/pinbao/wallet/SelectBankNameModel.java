/*
 * Fetches the full bank list from the pay service, passing the search string through to the
 * request unchanged.
 */
package com.telbetra.pinbao.wallet;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import rx.Observable;

public class SelectBankNameModel  extends BaseModel implements ISelectBankName.IModel{
    @Override
    public Observable<JsonObject> getAllBankInfo(String searchStr) {
        return RetrofitAPI.getPay2Service().getAllBankInfo( searchStr);
    }
}
