/*
 * Defines the contracts for a screen that shows all of the current user's channels and fetches a
 * page address. The presenter calls the model, which returns an Observable of the raw JSON reply,
 * and passes either the channel list or the address string to the view.
 */
package com.telbetra.pinbao.refactor.ui.master.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.pojo.TradeBean;

import java.util.ArrayList;

import rx.Observable;

public interface IMasterLine {
    interface IView extends IBaseMvpView {
        void queryMasterStaticUrl2View(String url);

        void queryMyAllChannelList2View(ArrayList<TradeBean> channels);
    }

    interface IPresenter extends IBasePresenter {
        void queryMasterStaticUrl(String url, String val);

        void queryMyAllChannelList();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryMasterStaticUrl(String url, String val);

        Observable<JsonObject> queryMyAllChannelList();
    }
}
