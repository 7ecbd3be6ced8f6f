/*
 * MVP contract for the bank-card list. The presenter loads the bound cards, looks up the account's
 * certification type before a card is added, and restarts verification for a card that is not
 * fully bound. The view receives the list, the certification info and the verification type that
 * chooses the next screen.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.AccountInfoBean;
import com.telbetra.pinbao.wallet.response.BindCardBean;

import java.util.List;

import rx.Observable;

/**
 * Desc: 我的银行卡
 */
public interface IMyBankCard {
    /**
     * The list query takes a type string; MyBankCardActivity passes "0" through the presenter on
     * every call.
     */
    interface IModel extends IBaseModel {
        /**
         * 查询账户验证类型
         */
        Observable<JsonObject> queryCertificationType();

        /**
         * 绑定的银行卡数据列表
         */
        Observable<JsonObject> queryBindDataList(String type);

        /**
         * 银行卡验证请求
         */
        Observable<JsonObject> bindBankCardFirst(String mobile, String accountno, String bankname);

    }

    /**
     * In bindBankCardFirst2View, the implementing activity treats type 1 as SMS and 2 as account
     * verification.
     */
    interface IView extends IBaseMvpView {
        /**
         * 查询账户验证类型
         *
         * @param bean 数据
         */
        void queryCertificationType2View(AccountInfoBean bean);

        /**
         * 绑定的银行卡数据列表
         */
        void queryBindDataList2View(List<BindCardBean> list);

        /**
         * 银行卡验证请求
         *
         * @param idnetify
         * @param message
         * @param type
         */
        void bindBankCardFirst2View(String idnetify, String message, int type);


    }


    interface IPresenter extends IBasePresenter {
        /**
         * 查询账户验证类型
         */
        void queryCertificationType();

        /**
         * 绑定的银行卡数据列表
         */
        void queryBindDataList(String switcher);

        /**
         * 一次验证获取验证码
         */
        void bindBankCardFirst(String mobile, String accountno, String bankname);
    }
}
