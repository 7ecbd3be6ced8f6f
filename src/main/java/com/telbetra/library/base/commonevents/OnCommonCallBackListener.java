/*
 * Callback passing an int type code and a value whose type each call chooses.
 */
package com.telbetra.library.base.commonevents;

public interface OnCommonCallBackListener {
    <T> void onCallBack(int type, T t);
}
