/*
 * Receives the page's reply to a callHandler call, on the main thread.
 */
package com.telbetra.library.widget.dsbridge;

/**
 * JS 方法执行完后回传给原生的返回值
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
