/*
 * Single-method callback a screen implements to restart its loading.
 */
package com.telbetra.library.base;

/**
 * 重新加载接口
 * */
public interface OnReloadListener {
    void onReload();
}
