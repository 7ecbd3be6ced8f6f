/*
 * Links a verification-mobile view to a new VerificationMobileModel through BasePresenter. It adds
 * no requests of its own, so all its behaviour comes from BasePresenter.
 */
package com.telbetra.pinbao.refactor.ui.main.mvp;

import com.telbetra.library.base.mvp.p.BasePresenter;

public class VerificationMobilePresenter extends BasePresenter<IVerificationMobile.IModel, IVerificationMobile.IView> implements IVerificationMobile.IPresenter {
    public VerificationMobilePresenter(IVerificationMobile.IView iView) {
        super(iView);
    }

    @Override
    protected IVerificationMobile.IModel createModel() {
        return new VerificationMobileModel();
    }
}
