/*
 * Declares the wallet's Retrofit POST endpoints: two-step bank card binding, card and wallet
 * queries, recharge, transfers, withdrawals, payment-password checks, SMS codes, trade records and
 * fee lookup. Every method returns an RxJava 1 Observable of a raw JsonObject, so each caller
 * parses the response fields itself. Most methods carry both the @Encrypt marker and an
 * "Encrypt:true" header. Parameters are sent either as individual @Field values in a form-encoded
 * request, or as a FormBody the caller builds. Paths are relative, resolved against the base URL
 * that RetrofitAPI.getPay2Service supplies. With Retrofit's RxJava adapter, the request is sent
 * only when the returned Observable is subscribed to.
 */
package com.telbetra.pinbao.wallet.api;

import com.google.gson.JsonObject;
import com.telbetra.library.network.utils.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * @description 支付相关接口
 */
public interface Pay2Service {

    /**
     * 绑定银行卡接口，提交银行卡号信息
     */
    @Encrypt
    @FormUrlEncoded
    @Headers("Encrypt:true")
    @POST("account/self/bindstep1/automatic")
    Observable<JsonObject> bindFirst(@Field("accountno") String accountno, @Field("mobile") String mobile,
                                     @Field("bankname") String bankname);

    /**
     * 同上,参数以 FormBody 提交
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/bindstep1/automatic")
    Observable<JsonObject> bindBankCardFirst(@Body FormBody params);

    /**
     * 提交手机验证码，第二步验证
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/bindstep2/sms")
    Observable<JsonObject> bindBankCardSecondSMSVerification(@Body FormBody params);

    /**
     * 提交大小额验证码，第二步验证
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/bindstep2/transfer")
    Observable<JsonObject> bindBankCardSecondSmallAuthentication(@Body FormBody params);


    /**
     * 查询单个银行卡
     */
    @Encrypt
    @FormUrlEncoded
    @Headers("Encrypt:true")
    @POST("account/self/bankinfo")
    Observable<JsonObject> bindinfo(@Field("cardNo") String cardNo);

    /**
     * 解绑银行卡
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/unbind")
    Observable<JsonObject> unBindBank(@Body FormBody params);

    /**
     * 查询用户绑定的银行卡信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/querybind")
    Observable<JsonObject> queryBindDataList(@Body FormBody params);

    @Encrypt
    @FormUrlEncoded
    @Headers("Encrypt:true")
    @POST("account/self/allbankinfo")
    Observable<JsonObject> getAllBankInfo(@Field("bankname") String bankname);

    /**
     * 验证支付密码强度
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/verifyPayPass")
    Observable<JsonObject> checkPasswordStrength(@Body FormBody params);

    /**
     * 校验原密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/verifyoldpass")
    Observable<JsonObject> verifyOldPassword(@Body FormBody params);




    /**
     * 钱包充值初始化
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/chargeininit")
    Observable<JsonObject> initRecharge();


    /**
     * 钱包充值记录登记
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/chargeinrecord")
    Observable<JsonObject> registerRecharge(@Body FormBody params);


    /**
     * 查询钱包信息：是否绑卡、是否默认支付密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/query/info")
    Observable<JsonObject> queryInfo();

    /**
     * 获取余额信息
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/balance")
    Observable<JsonObject> queryAccountBalance();



    /**
     * 查询用户绑定的银行卡信息（银行节点）
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/querybanknode")
    Observable<JsonObject> queryBankNode(@Body FormBody params);


    /**
     * 确认转账
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("fastpay/pay")
    Observable<JsonObject> fastPayment(@Body FormBody params);

    /**
     * 发送短信验证码转账
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("fastpay/send/verifycode")
    Observable<JsonObject> sendFastPaymentVerificationCode(@Body FormBody params);

    /**
     * 确认转账（前往钱包转账）
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/transfer")
    Observable<JsonObject> transferAccountsSecond(@Body FormBody params);

    /**
     * 二维码个人码收款
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("qrcode/receive/transfer")
    Observable<JsonObject> qrcodeTransferAccounts(@Body FormBody params);

    /**
     * 确认提现（提现）
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/chargeout")
    Observable<JsonObject> withdrawDepositSecond(@Body FormBody params);

    /**
     * 企业账户提现，无需短信
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/chargeout/company")
    Observable<JsonObject> companyWithdrawDeposit(@Body FormBody params);

    /**
     * 验证交易账户的短信验证码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/verifysmscode")
    Observable<JsonObject> verifySmsCode(@Body FormBody params);

    /**
     * 交易账户的短信验证码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/sendverifycode")
    Observable<JsonObject> sendVerifyCode();

    /**
     * 设置新密码
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("account/self/modifynewpass")
    Observable<JsonObject> settingNewPassword(@Body FormBody params);

    /**
     * 查询二维码个人码收款记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/tradeqrcodelist")
    Observable<JsonObject> queryReceivingRecord(@Body FormBody params);

    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/tradestep1")
    Observable<JsonObject> sendAccountVerificationCode(@Body FormBody params);

    /**
     * 查询交易流水记录
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/tradelist")
    Observable<JsonObject> queryTradingRecord(@Body FormBody params);

    /**
     * 获取服务费手续费
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("trade/self/servicefee")
    Observable<JsonObject> feeCalculation(@Body FormBody params);

}
