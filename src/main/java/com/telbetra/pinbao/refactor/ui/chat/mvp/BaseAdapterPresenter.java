/*
 * Presenter base that holds a model built by subclasses and an optional view, and clears both on
 * release.
 */
package com.telbetra.pinbao.refactor.ui.chat.mvp;

import com.telbetra.library.base.IRelease;

public abstract class BaseAdapterPresenter<M, V> implements IRelease {

    protected M mModel;
    protected V mView;

    public BaseAdapterPresenter() {
        // Runs during construction, so subclass field initializers have not run yet when
        // createModel executes.
        mModel = createModel();
    }

    public BaseAdapterPresenter(V mView) {
        this.mView = mView;
        mModel = createModel();
    }

    @Override
    public void release() {
        this.mView = null;
        this.mModel = null;
    }

    /**
     * 实体对象
     */
    protected abstract M createModel();

}
