/*
 * Turns each wallet verification step into a form-encoded request on the pay2 service and returns
 * that service's Observable of JSON as is. Fast payment first sends a code for an amount, order
 * and bindid, then confirms with the order id plus the code. The withdrawal and transfer confirm
 * calls take a verifyno and the code. Some requests read tjid from CommonUsePojo.getInstance() at
 * call time instead of taking it as a parameter.
 */
package com.telbetra.pinbao.wallet.verification;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.telbetra.library.app.CommonUsePojo;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.pinbao.wallet.api.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class VerificationCodeModel extends BaseModel implements IVerificationCode.IModel {

    @Override
    public Observable<JsonObject> fastPayment(String orderId, String verifyCode) {
        FormBody formBody = new FormBody.Builder()
                .add("orderid", orderId)
                .add("verifycode", verifyCode)
                .build();
        return RetrofitAPI.getPay2Service().fastPayment(formBody);
    }

    @Override
    public Observable<JsonObject> sendFastPaymentVerificationCode(String amt, String orderId, String bindId) {
        // memo is fixed to "快捷支付" and tjid is read from CommonUsePojo, so callers supply only the
        // amount, order and bindid.
        FormBody formBody = new FormBody.Builder()
                .add("tjid", CommonUsePojo.getInstance().getTjid())
                .add("amt", amt)
                .add("orderid", orderId)
                .add("bindid", bindId)
                .add("memo", "快捷支付")
                .build();
        return RetrofitAPI.getPay2Service().sendFastPaymentVerificationCode(formBody);
    }

    @Override
    public Observable<JsonObject> sendAccountVerificationCode(String type, String amt, String tjid, String bankCardNo) {
        FormBody.Builder builder = new FormBody.Builder().add("type", type).add("amt", amt)
                .add("bankCardNo", bankCardNo);
        // tjid is added only when it is non-empty, so null or "" leaves the field out entirely
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(tjid))
            builder.add("tjid", tjid);
        return RetrofitAPI.getPay2Service().sendAccountVerificationCode(builder.build());
    }

    @Override
    public Observable<JsonObject> withdrawDepositSecond(String tjid, String amt, String verifyno, String verifycode) {
        // The tjid parameter is sent under the key identify, not tjid.
        FormBody formBody = new FormBody.Builder()
                .add("identify", tjid)
                .add("amt", amt)
                .add("verifyno", verifyno)
                .add("verifycode", verifycode)
                .build();
        return RetrofitAPI.getPay2Service().withdrawDepositSecond(formBody);
    }

    @Override
    public Observable<JsonObject> transferAccountsSecond(String identify, String verifyno, String verifycode, String totjid, String amt, String memo) {
        // fromtjid is taken from CommonUsePojo, while identify, totjid and the remaining fields
        // come from the caller.
        FormBody formBody = new FormBody.Builder()
                .add("identify", identify)
                .add("verifyno", verifyno)
                .add("verifycode", verifycode)
                .add("fromtjid", CommonUsePojo.getInstance().getTjid())
                .add("totjid", totjid)
                .add("amt", amt)
                .add("memo", memo)
                .build();
        return RetrofitAPI.getPay2Service().transferAccountsSecond(formBody);
    }

}
