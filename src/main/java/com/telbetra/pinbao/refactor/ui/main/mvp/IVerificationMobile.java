/*
 * Contract for mobile verification whose view, presenter and model interfaces are all empty,
 * adding nothing to the base MVP interfaces they extend.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

/**
 * 描述：验证手机号
 */
public interface IVerificationMobile {

    interface IView extends IBaseMvpView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel extends IBaseModel {

    }
}
