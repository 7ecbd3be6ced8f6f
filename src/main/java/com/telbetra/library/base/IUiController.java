package com.telbetra.library.base;

/**
 * View控制接口
 */
public interface IUiController {

    /**
     * 绑定layout布局
     *
     * @return
     */
    int bindLayoutId();

     /**
     * 初始化Views
     */
    void initViews();

    /**
     * 初始化Value
     */
    void initValue();

    /**
     * 初始化事件
     */
    void initEvents();


}
