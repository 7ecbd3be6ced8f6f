/*
 * Presenter for company verification. It passes its ICompanyAuthen.IView to BasePresenter through
 * the constructor and supplies a CompanyAuthenModel from createModel; it defines only these two
 * members.
 */
package com.telbetra.pinbao.refactor.ui.info_authen.mvp.presenter;

import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.ICompanyAuthen;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.model.CompanyAuthenModel;

/**
 * <p>
 * description：企业认证
 * <p></>
 */
public class CompanyAuthenPresenter extends BasePresenter<ICompanyAuthen.IModel, ICompanyAuthen.IView> implements ICompanyAuthen.IPresenter{

    public CompanyAuthenPresenter(ICompanyAuthen.IView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected ICompanyAuthen.IModel createModel() {
        // Each call builds a new CompanyAuthenModel.
        return new CompanyAuthenModel();
    }
}
