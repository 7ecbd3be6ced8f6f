package com.telbetra.library.lightweight_frame.take_photo.permission;

import com.telbetra.library.lightweight_frame.take_photo.model.InvokeParam;

/**
 * 权限检查监听：TakePhoto的方法执行前调用
 */
public interface InvokeListener {
    /**
     * The call goes ahead only on GRANTED or NOT_NEED.
     */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
