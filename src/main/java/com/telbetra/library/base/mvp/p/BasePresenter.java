/*
 * Pairs a view with a model that the subclass builds, routes errors to view callbacks by error
 * type, and releases both. The constructor calls createModel and rejects a null result or any
 * model that does not extend BaseModel. A non-null view marks the pair as bound.
 * errorTransform2View does nothing unless the pair is bound, so after release no view callback
 * runs.
 */
package com.telbetra.library.base.mvp.p;

import com.telbetra.library.base.exception.BaseError;
import com.telbetra.library.base.exception.BusinessError;
import com.telbetra.library.base.exception.TokenError;
import com.telbetra.library.base.mvp.m.BaseModel;
import com.telbetra.library.base.mvp.m.IBaseModel;
import com.telbetra.library.base.mvp.v.IBaseMvpView;
import com.telbetra.library.base.mvp.v.IBaseRefreshView;

public abstract class BasePresenter<M extends IBaseModel, V extends IBaseMvpView> implements IBasePresenter {

    protected boolean hasLoadData;//是否已经加载了数据
    protected M mModel;//默认的 M 实现
    public V mView;
    @SuppressWarnings("WeakerAccess")
    protected boolean isBindMV = false;

    public BasePresenter(V v) {
        mView = v;
        // createModel runs inside the superclass constructor, before subclass field initializers
        // run, so it must not read subclass fields.
        mModel = createModel();
        if (mModel == null || !(mModel instanceof BaseModel)) {
            throw new IllegalStateException("this is mModel cannot be null and must extends BaseModel,in:" + getClass().getName());
        }
        // A null view leaves isBindMV false, which silently turns off all error routing for this
        // presenter.
        if (v != null){
            isBindMV = true;
        }
    }

    protected abstract M createModel();
    /**
     * 处理业务逻辑异常，以是否已加载过数据决定错误的显示方式
     */
    protected void errorTransform2View(BaseError error) {
        errorTransform2View(error, hasLoadData);
    }

    /**
     * 处理业务逻辑异常
     *
     * @param error  错误信息
     * @param hasData 是否已加载过数据（未加载过数据时系统异常显示无网络提示页面）
     */
    protected void errorTransform2View(BaseError error, boolean hasData) {
        if (isBindMV) {
            if (error instanceof TokenError) {//token 失效
                mView.checkTokenFailed();
            } else if (error instanceof BusinessError) {//业务异常交给 onFailed 处理
                mView.onFailed(((BusinessError) error).mStatus, error.getMessage());
            } else if (!hasData) {
                mView.displayNoNetwork();//系统异常，没有已经加载的数据，直接显示无网络提示页面
                if (mView instanceof IBaseRefreshView) {//没有已经加载的数据时关闭上拉加载
                    ((IBaseRefreshView) mView).setEnableLoadmore(false);
                }
            } else {
                mView.onFailed(null, error.getMessage());
            }
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Clearing the model and view and resetting isBindMV together makes any late error
        // callback a no-op rather than a call on a null view.
        if (mModel != null) {
            mModel.release();
            mModel = null;
        }
        mView = null;
        isBindMV = false;
    }
}
