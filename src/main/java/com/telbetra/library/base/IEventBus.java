package com.telbetra.library.base;

/**
 * 使用EventBus接口
 */
public interface IEventBus {
    /**
     * 是否使用EventBus
     *
     * @return
     */
    boolean isExistEventBus();
}
