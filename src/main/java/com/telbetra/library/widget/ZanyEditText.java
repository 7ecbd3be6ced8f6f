/*
 * Wraps the input connection created by the base edit text and reroutes one call. When the
 * keyboard asks to delete one character before the cursor while the field is empty, a DEL key down
 * and up are sent instead. Every other call goes to the original connection.
 */
package com.telbetra.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 输入框：软键盘在空内容时按删除也会发出 KEYCODE_DEL 按键事件（很多输入法此时只调用 deleteSurroundingText），
 * 便于 OnKeyListener 处理“空内容再删除”
 */
public class ZanyEditText extends AppCompatEditText {

    public ZanyEditText(Context context) {
        super(context);
    }

    public ZanyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZanyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection target = super.onCreateInputConnection(outAttrs);
        // A null connection from the base class is passed through unwrapped.
        if (target == null) {
            return null;
        }
        return new InputConnectionWrapper(target, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // length() is the edit text's own length, read at call time. The result is true
                // only if both key events are sent, and up is skipped if down fails.
                if (beforeLength == 1 && afterLength == 0 && length() == 0) {
                    return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}
