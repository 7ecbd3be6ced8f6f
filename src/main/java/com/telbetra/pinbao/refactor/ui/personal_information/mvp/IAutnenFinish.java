/*
 * Contract for the verified-ID screen, with a single lookup at each layer. The presenter's
 * queryIdCardInfo has the model's raw queryIdCard stream as its counterpart. The view receives the
 * result through getIdCardInfo, which IdCardAuthenticationFinishActivity implements by filling its
 * name and number rows.
 */
package com.telbetra.pinbao.refactor.ui.personal_information.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.authen.IdCardInfoEntity;

import rx.Observable;

public interface IAutnenFinish {

    interface IPresenter extends IBasePresenter {
        /**
         * 查询用户身份证信息
         */
        void queryIdCardInfo();
    }

    interface IView extends IBaseMvpView {

        /**
         * 查询用户身份证信息
         */
        void getIdCardInfo(IdCardInfoEntity obj);
    }

    interface IModel extends IBaseModel {

        /**
         * 查询用户身份证信息
         */
        Observable<JsonObject> queryIdCard();
    }
}
