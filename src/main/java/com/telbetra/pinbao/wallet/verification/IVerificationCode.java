/*
 * Contract for the verification-code screen that serves three flows: account transfer, withdrawal
 * and scan-to-pay. The model has one request per step. The view hands out its task type, phone
 * number, typed code and a request bean for each flow. Each presenter method takes at most one
 * argument and pairs with a view callback named after it plus 2View.
 */
package com.telbetra.pinbao.wallet.verification;

import com.google.gson.JsonObject;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.FastPayVerifyCodeBean;
import com.telbetra.pinbao.wallet.response.FastPaymentBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsBean;
import com.telbetra.pinbao.wallet.response.TransferAccountsResultBean;
import com.telbetra.pinbao.wallet.response.VerifyNoSendBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositBean;
import com.telbetra.pinbao.wallet.response.WithdrawDepositResultBean;

import rx.Observable;

public interface IVerificationCode {
    interface IModel extends IBaseModel {
        //1.账户转账第一步
        Observable<JsonObject> sendAccountVerificationCode(String targetBankNumber, String targetName
                , String companyPhone, String companyName);

        //2.账户转账第二步
        Observable<JsonObject> transferAccountsSecond(String companyPhone, String targetBankNumber, String targetName, String amount, String money, String remark);

        //3.提现第二步
        Observable<JsonObject> withdrawDepositSecond(String identify, String phone, String amount, String verifyCode);

        //4.扫一扫金额支付第一步
        Observable<JsonObject> sendFastPaymentVerificationCode(String amount, String bankNumber, String remark);

        //5.扫一扫金额支付第二步
        Observable<JsonObject> fastPayment(String identify, String verifyVcode);
    }

    interface IView extends IBaseMvpView {
        String getPhone();

        String getEtInputCode();

        VerificationCodeActivity.TASK_TYPE getTaskType();

        /**
         * The send-code callbacks get the bank number as a separate argument alongside the
         * response data.
         */
        void sendTransferAccountsCode2View(VerifyNoSendBean.DataBean dataBean, String bankNumber);

        /**
         * Supplies the transfer details, which the presenter methods do not receive as arguments.
         */
        TransferAccountsBean getTransferAccountsBean();

        void transferAccountsSecond2View(TransferAccountsResultBean resultBean);

        void sendWithdrawDepositCode2View(VerifyNoSendBean.DataBean dataBean, String bankNumber);

        WithdrawDepositBean getWithdrawDepositBean();

        void withdrawDepositSecond2View(WithdrawDepositResultBean resultBean);

        void sendFastPaymentVerificationCode2View(FastPayVerifyCodeBean.DataBean dataBean);

        FastPaymentBean getFastPaymentBean();

        /**
         * A successful fast payment delivers no data to the view.
         */
        void fastPayment2View();
    }

    interface IPresenter extends IBasePresenter {
        void sendTransferAccountsCode();

        /**
         * Only the remark is passed in. The other fields of the model's second transfer step are
         * not parameters here.
         */
        void transferAccountsSecond(String remark);

        void sendWithdrawDepositCode();

        /**
         * The typed code is passed in explicitly here, even though the view also exposes
         * getEtInputCode.
         */
        void withdrawDepositSecond(String verifyCode);

        void sendFastPaymentVerificationCode();

        void fastPayment();
    }
}
