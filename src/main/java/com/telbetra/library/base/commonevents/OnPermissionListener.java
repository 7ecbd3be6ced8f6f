/*
 * Reports granted and denied permission names through two separate varargs callbacks.
 */
package com.telbetra.library.base.commonevents;

public interface OnPermissionListener {

    /** 权限通过 */
    void permissionGranted(String ... permissions);

    /** 权限拒绝 */
    void permissionDenied(String ... permissions);
}
