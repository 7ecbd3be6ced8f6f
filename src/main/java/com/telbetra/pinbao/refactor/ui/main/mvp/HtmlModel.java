/*
 * Fetches every HTML document in one getHtml call with no parameters; HtmlPresenter then picks the
 * wanted one from the response by type.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.refactor.network.api.RetrofitAPI;

import rx.Observable;

public class HtmlModel extends BaseModel implements IHtml.IModel {

    @Override
    public Observable<JsonObject> getHtml() {
        return RetrofitAPI.getPinBaoService().getHtml();
    }

}
