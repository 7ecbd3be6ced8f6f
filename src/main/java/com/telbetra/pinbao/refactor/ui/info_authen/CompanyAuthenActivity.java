/*
 * Company verification screen that shows activity_authen_company and returns true from
 * isExistHead. It acts as the ICompanyAuthen view of a CompanyAuthenPresenter, which
 * createPresenter builds with this activity as its view.
 */
package com.telbetra.pinbao.refactor.ui.info_authen;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.ICompanyAuthen;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.presenter.CompanyAuthenPresenter;

public class CompanyAuthenActivity extends BaseMvpActivity<ICompanyAuthen.IPresenter> implements ICompanyAuthen.IView{

    @Override
    protected ICompanyAuthen.IPresenter createPresenter() {
        // Passing this binds the new presenter to this activity as its view.
        return new CompanyAuthenPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_authen_company;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
