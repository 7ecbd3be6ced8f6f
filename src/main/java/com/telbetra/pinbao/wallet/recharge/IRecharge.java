package com.telbetra.pinbao.wallet.recharge;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.InitRechargeBean;
import com.telbetra.pinbao.wallet.response.RegisterRechargeBean;

import rx.Observable;

/**
 * Desc: 充值
 */
public interface IRecharge {

    /**
     * The presenter runs two requests, screen initialisation and recharge registration. The amount
     * travels as a string throughout.
     */
    interface IPresenter extends IBasePresenter {

        /**
         * 充值界面初始化
         */
        void initRecharge();

        /**
         * 申请支付充值
         * @param money
         */
        void applyPayRecharge(String money);
    }

    /**
     * The view supplies the entered amount and receives results. startApplePay gets the
     * registration data, which carries the transaction number for the payment control.
     */
    interface IView extends IBaseMvpView {

        /**
         * 获取充值金额
         * @return
         */
        String getRechargeAmount();

        /**
         * 初始化充值界面
         * @param bean
         */
        void initRecharge2View(InitRechargeBean bean);

        /**
         * 开始 Apple Pay 支付
         * @param dataBean
         */
        void startApplePay(RegisterRechargeBean.DataBean dataBean);
    }

    /**
     * Both calls return raw JsonObject streams. Conversion into beans happens in the presenter's
     * ResponseObserver types.
     */
    interface IModel extends IBaseModel {

        /**
         * 初始化充值界面
         * @return
         */
        Observable<JsonObject> initRecharge();

        /**
         * 申请Apple Pay充值
         * @param type 充值类型
         * @param amt 充值金额
         * @return
         */
        Observable<JsonObject> registerRecharge(String type, String amt);
    }
}
