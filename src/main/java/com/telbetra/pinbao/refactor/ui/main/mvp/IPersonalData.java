/*
 * Contract for a personal-info screen: looking up a user by tjid, and setting a remark name for a
 * friend. Each presenter method has a model method with the same parameters that returns a
 * JsonObject observable. The lookup callback receives a MobileBean, while the remark callback
 * takes the same three strings as the request.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.main.MobileBean;

import rx.Observable;

/**
 * 描述：个人信息
 */
public interface IPersonalData {

    interface IView extends IBaseMvpView {

        void queryIsExistByTjid2View(MobileBean mobileBean);

        void updateRemarkName2View(String userTjid, String friendTjid, String remark);

    }

    interface IPresenter extends IBasePresenter {

        void queryIsExistByTjid(String tjidParams);

        void updateRemarkName(String userTjid, String friendTjid, String remark);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryIsExistByTjid(String tjidParams);

        Observable<JsonObject> updateRemarkName(String userTjid, String friendTjid, String remark);

    }
}
