/*
 * Defines the contract for a bank-name lookup. The model's getAllBankInfo takes a name and returns
 * a JSON observable. The presenter's getAllBankInfo takes no argument, while the view exposes
 * getSearchStr and receives a list of BankBean.DataBean through data2View.
 */
package com.telbetra.pinbao.wallet;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.BankBean;

import java.util.List;

import rx.Observable;

public interface ISelectBankName {

    interface IModel extends IBaseModel {

        public Observable<JsonObject> getAllBankInfo(String name);

    }

    interface IView extends IBaseMvpView {
        String getSearchStr();

        void data2View(List<BankBean.DataBean> data);
    }

    interface IPresenter extends IBasePresenter {

        public void getAllBankInfo();
    }

}
