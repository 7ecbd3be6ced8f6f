/*
 * Abstract model base whose release does nothing, so subclasses override it only when needed.
 */
package com.telbetra.library.base.mvp.m;

/**
 * M 层基类，release 默认为空实现
 */
public abstract class BaseModel implements IBaseModel {

    @Override
    public void release() {
    }
}
