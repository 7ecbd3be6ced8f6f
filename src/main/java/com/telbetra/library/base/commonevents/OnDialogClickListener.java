/*
 * Argument-less click callback that CommonDialogHelper adapts to dialog button listeners.
 */
package com.telbetra.library.base.commonevents;

public interface OnDialogClickListener {
    void onClick();
}
