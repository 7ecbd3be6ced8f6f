/*
 * MVP contract for binding a card with company details. The presenter loads the company and
 * legal-person names and the card's bank info, and starts the first binding step with the name,
 * phone and card number. Each model call returns raw JSON, and results reach the view through the
 * matching 2View or ForView callback.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.pojo.BankCardInfo;

import rx.Observable;

/**
 * Desc: 绑定企业信息
 */
public interface IBindCardCompany {
    interface IModel extends IBaseModel {
        /**
         * 获取公司名称
         */
        Observable<JsonObject> getCompanyName();

        /**
         * 获取法人名称
         */
        Observable<JsonObject> getPersonName();

        /**
         * 银行卡验证请求
         */
        Observable<JsonObject> bindBankCardFirst(String accountName, String phone, String accountno);

        /**
         * 获取银行卡信息：银行卡名称，银行卡logo
         */
        Observable<JsonObject> getBankInfo(String accountNo);

    }

    /**
     * Besides the result callbacks, the view supplies the entered account name and phone;
     * bindBankCardFirst2View also carries a verification type, which MyBankCardActivity's version
     * of that callback treats as 1 for SMS and 2 for account verification.
     */
    interface IView extends IBaseMvpView {
        /**
         * 获取公司名称显示
         */
        void getCompanyName2View(String companyName);


        /**
         * 获取法人名称显示
         */
        void getPersonName2View(String personName);

        /**
         * 获取账户名称
         *
         * @return
         */
        String getEtAccountName();

        /**
         * 获取手机号码
         *
         * @return
         */
        String getEtPhone();

        /**
         * 绑定银行卡
         *
         * @param idnetify
         * @param message
         * @param type
         */
        void bindBankCardFirst2View(String idnetify, String message, int type);

        /**
         * 获取银行卡信息显示
         */
        void getCardInfoForView(BankCardInfo cardInfo);

        /**
         * 失败提示
         */
        void onFailedHint();
    }


    interface IPresenter extends IBasePresenter {
        /**
         * 获取公司名称
         */
        void getCompanyName();

        /**
         * 获取法人名称
         */
        void getPersonName();

        /**
         * 一次验证获取验证码
         */
        void bindBankCardFirst(String accountName, String phone, String accountno);

        /**
         * Takes no card number, unlike the model's getBankInfo.
         */
        void queryCardInfo();
    }
}
