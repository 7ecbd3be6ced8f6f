/*
 * MVP contract for unbinding a card: the model can check the old password and sends the unbind
 * request with the card number and password.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * Desc: 解绑银行卡
 */
public interface IUnbindBankCard {
    interface IModel extends IBaseModel {
        /**
         * 校验原密码
         */
        Observable<JsonObject> verifyOldPassword(String password);

        /**
         * 解除绑定请求、完成
         */
        Observable<JsonObject> unBindBank(String accountno, String password);
    }

    interface IView extends IBaseMvpView {
        /**
         * 获取密码
         */
        String getPassword();


        /**
         * 获取银行卡号
         *
         * @return
         */
        String getAccountno();

        /**
         * 显示解绑的页面
         */
        void unBindBank2View();

    }

    /**
     * unBindBank takes no arguments; the view's getPassword and getAccountno expose the values
     * that the model's unBindBank takes.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * 解绑银行卡
         */
        void unBindBank();


    }
}
