package com.telbetra.library.base.mvp.p;

/**
 * 基础 Presenter 接口
 */
public interface IBasePresenter {

    /**
     * 释放资源
     */
    void release();
}
