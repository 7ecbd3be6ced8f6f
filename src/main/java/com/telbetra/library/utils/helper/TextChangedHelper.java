/*
 * Abstract TextWatcher whose three callbacks do nothing, so a subclass can override only
 * afterTextChanged, for example, and leave the others empty.
 */
package com.telbetra.library.utils.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，子类只需重写关心的方法
 */
public abstract class TextChangedHelper implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
