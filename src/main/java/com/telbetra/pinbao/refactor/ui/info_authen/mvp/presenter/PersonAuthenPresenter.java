/*
 * Presenter for personal verification. It passes its IPersonAuthen.IView to BasePresenter through
 * the constructor and supplies a PersonAuthenModel from createModel; it defines only these two
 * members.
 */
package com.telbetra.pinbao.refactor.ui.info_authen.mvp.presenter;

import com.telbetra.library.base.mvp.p.BasePresenter;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.IPersonAuthen;
import com.telbetra.pinbao.refactor.ui.info_authen.mvp.model.PersonAuthenModel;

/**
 * <p>
 * description：个人认证
 * <p></>
 */
public class PersonAuthenPresenter extends BasePresenter<IPersonAuthen.IModel, IPersonAuthen.IView> implements IPersonAuthen.IPresenter{

    public PersonAuthenPresenter(IPersonAuthen.IView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected IPersonAuthen.IModel createModel() {
        // Each call builds a new PersonAuthenModel.
        return new PersonAuthenModel();
    }
}
