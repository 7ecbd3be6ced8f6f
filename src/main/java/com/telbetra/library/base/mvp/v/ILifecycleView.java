package com.telbetra.library.base.mvp.v;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * RxLifecycle 生命周期绑定
 */
public interface ILifecycleView {

    <T> LifecycleTransformer<T> bindToLife();
}
