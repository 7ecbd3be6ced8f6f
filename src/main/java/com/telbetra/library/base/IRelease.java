package com.telbetra.library.base;

/**
 * 内存释放
 */
public interface IRelease {

    /**
     * 在Activity/Fragment的onDestroy里面调用，释放内存
     */
    void release();
}
