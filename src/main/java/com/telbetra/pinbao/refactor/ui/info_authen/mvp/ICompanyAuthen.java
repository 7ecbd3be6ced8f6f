/*
 * Groups the model, view and presenter contracts for company verification. Each is an empty
 * extension of the matching base MVP interface, and CompanyAuthenModel, CompanyAuthenActivity and
 * CompanyAuthenPresenter implement them.
 */
package com.telbetra.pinbao.refactor.ui.info_authen.mvp;

import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.p.IBasePresenter;
import com.telbetra.library.base.mvp.v.IBaseMvpView;

/**
 * <p>
 * description：企业认证
 * <p></>
 */
public interface ICompanyAuthen {
    interface IModel extends IBaseModel {

    }

    interface IView extends IBaseMvpView {

    }

    interface IPresenter extends IBasePresenter {
    }
}
