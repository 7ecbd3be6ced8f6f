/*
 * Keeps the entered password in its own StringBuilder rather than in any EditText. The caller
 * feeds it through add, remove and removeAll, and each call keeps the six TextView cells in step
 * by showing "●" for every stored character. When the sixth character arrives, the listener
 * receives the whole string. Further add calls are ignored until remove or removeAll shortens it.
 */
package com.telbetra.pinbao.wallet.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbetra.library.utils.DrawableUtil;

/**
 * 6 位支付密码显示框，配合自定义数字键盘 Keyboard 使用：add 追加一位，remove 删除最后一位，输满 6 位回调 OnInputFinishedListener
 */
public class PayEditText extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    private final StringBuilder mPassword = new StringBuilder();
    /**
     * Cell i shows the state of character i of mPassword.
     */
    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private OnInputFinishedListener mListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackground(DrawableUtil.getDrawable(0, Color.WHITE, 2, Color.parseColor("#E5E5E5")));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(22);
            cell.setTextColor(Color.parseColor("#333333"));
            // Width 0 with weight 1 splits the row into six equal cells.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
    }

    public void add(String value) {
        // Input beyond six characters is dropped, so the listener fires only on the add that
        // reaches six.
        if (mPassword.length() >= PASSWORD_LENGTH) {
            return;
        }
        mPassword.append(value);
        // Marks the cell at the new length minus one: the third character lights cell 2.
        mCells[mPassword.length() - 1].setText("●");
        // With no listener set, the full password is kept without any notice.
        if (mPassword.length() == PASSWORD_LENGTH && mListener != null) {
            mListener.onInputFinished(mPassword.toString());
        }
    }

    public void remove() {
        if (mPassword.length() > 0) {
            mPassword.deleteCharAt(mPassword.length() - 1);
            // After the delete, the length equals the index of the cell just emptied.
            mCells[mPassword.length()].setText("");
        }
    }

    public void removeAll() {
        // Empties the text and all six cells. The listener stays registered.
        mPassword.setLength(0);
        for (TextView cell : mCells) {
            cell.setText("");
        }
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.mListener = listener;
    }

    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }
}
