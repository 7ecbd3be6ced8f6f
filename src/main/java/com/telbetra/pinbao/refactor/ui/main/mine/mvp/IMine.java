/*
 * Declares the contracts for the personal page. The model fetches user data and personal feats as
 * raw JSON, the presenter starts each query, and the view receives a single AccountInfoBean or
 * PersonalFeatsBean.
 */
package com.telbetra.pinbao.refactor.ui.main.mine.mvp;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.refactor.network.entity.gson.feats.PersonalFeatsBean;
import com.telbetra.pinbao.refactor.network.entity.gson.main.AccountInfoBean;

import rx.Observable;

public interface IMine {
    interface IModel extends IBaseModel {
        Observable<JsonObject> queryUserData();

        Observable<JsonObject> queryPersonalFeats();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 查询用户数据
         */
        void queryUserData();

        /**
         * Reads the same user data as queryUserData but reports through queryUserStatus2View, so a
         * view can tell the two requests apart.
         */
        void queryUserStatus();

        /**
         * 查询个人战绩
         */
        void queryPersonalFeats();
    }

    interface IView extends IBaseMvpView {
        /**
         * 用户数据查询完毕，刷新View
         *
         * @param user 用户信息
         */
        void queryUserData2View(AccountInfoBean user);

        void queryUserStatus2View(AccountInfoBean user);

        /**
         * 个人战绩查询完毕，刷新View
         *
         * @param feats 个人战绩
         */
        void queryPersonalFeats2View(PersonalFeatsBean feats);
    }
}
