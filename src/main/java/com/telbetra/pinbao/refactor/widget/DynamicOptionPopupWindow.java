/*
 * The same popup with style 0, so both rows show; 0 means modify and 1 means delete.
 */
package com.telbetra.pinbao.refactor.widget;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 动态操作底部弹窗：0 修改，1 删除
 */
public class DynamicOptionPopupWindow extends ContentOptionPopupWindow {

    public DynamicOptionPopupWindow(@NonNull Context context) {
        super(context, 0);
    }
}
