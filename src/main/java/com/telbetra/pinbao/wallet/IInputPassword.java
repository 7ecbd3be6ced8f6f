/*
 * Defines the model, view and presenter contract for the payment password screen. The presenter
 * mirrors the model's three requests, and each result reaches the view through the matching
 * callback that ends in 2View. The view provides the task type, title, hint and identify that
 * decide which request is made and with what arguments.
 */
package com.telbetra.pinbao.wallet;

import com.google.gson.JsonObject;
import com.telbetra.library.base.entity.gson.BaseResponse;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.pinbao.wallet.response.ValidateOldPassBean;

import rx.Observable;

public interface IInputPassword {

    interface IModel extends IBaseModel {

        /**
         * 设置新密码
         */
        public Observable<JsonObject> settingNewPassword(String type, String identify, String newPass);

        /**
         * 验证原密码是否正确
         */
        public Observable<JsonObject> verifyOldPassword(String oldPass);

        /**
         * 密码强度检测
         */
        public Observable<JsonObject> checkPasswordStrength(String payPass);
    }

    interface IView extends IBaseMvpView {
        InputPasswordActivity.TASK_TYPE getTaskType();

        String getTypeTitle();

        String getTypeHint();

        String getIdentify();

        void settingNewPassword2View(BaseResponse response);

        /**
         * Receives only the data part of the verification response; the value can be null.
         */
        void verifyOldPassword2View(ValidateOldPassBean.DataBean response);

        /**
         * Receives a password string once the strength check succeeds.
         */
        void checkPasswordStrength2View(String data);
    }

    interface IPresenter extends IBasePresenter {

        public void settingNewPassword(String type, String identify, String newPass);

        public void verifyOldPassword(String oldPass);

        public void checkPasswordStrength(String payPass);
    }

}
