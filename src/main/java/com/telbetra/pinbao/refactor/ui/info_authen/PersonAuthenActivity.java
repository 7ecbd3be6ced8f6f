/*
 * Personal verification screen that shows activity_authen_person and returns true from
 * isExistHead. It acts as the IPersonAuthen view of a PersonAuthenPresenter, which createPresenter
 * builds with this activity as its view.
 */
package com.telbetra.pinbao.refactor.ui.info_authen;

import com.telbetra.library.base.activity.BaseMvpActivity;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.IPersonAuthen;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.presenter.PersonAuthenPresenter;

public class PersonAuthenActivity extends BaseMvpActivity<IPersonAuthen.IPresenter> implements IPersonAuthen.IView{
    @Override
    protected IPersonAuthen.IPresenter createPresenter() {
        // Passing this binds the new presenter to this activity as its view.
        return new PersonAuthenPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_authen_person;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
