/*
 * MVP contract for the SMS step of card binding: the first call sends a code and yields an
 * identify, and the second submits that identify with the typed code.
 */
package com.telbetra.pinbao.wallet.bankcard;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

import rx.Observable;

/**
 * Desc: 绑定银行卡二次 短信验证码
 */
public interface IBindCardSMSVerification {
    /**
     * Both calls return raw JSON; the presenter's observers do the parsing.
     */
    interface IModel extends IBaseModel {
        /**
         * 首次绑定
         */
        Observable<JsonObject> bindBankCardFirst(String mobile, String accountno);

        /**
         * 提交验证码
         */
        Observable<JsonObject> bindBankCardSecondSMSVerification(String identify, String verifycode);
    }

    /**
     * bindBankCardFirst2View hands back the identify that the next submit must carry; the second
     * callback only signals success and carries no data.
     */
    interface IView extends IBaseMvpView {
        /**
         * 获取输入的验证码
         *
         * @return
         */
        String getEtInputCode();

        /**
         * 首次绑定
         *
         * @param message
         */
        void bindBankCardFirst2View(String identify, String message);

        /**
         * 二次绑定
         */
        void bindBankCardSecondSMSVerification2View();

    }

    interface IPresenter extends IBasePresenter {
        /**
         * 首次绑定
         */
        void bindBankCardFirst(String mobile, String accountno);

        /**
         * 提交验证码
         */
        void bindBankCardSecondSMSVerification(String identify, String verifycode);
    }
}
