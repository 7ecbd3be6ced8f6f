package com.telbetra.library.base.mvp.m;

/**
 * 基础M接口
 */
public interface IBaseModel {

    /**
     * 释放资源
     */
    void release();
}
