/*
 * Reformats the EditText's whole text after each change. It strips spaces, puts one back every
 * groupSize characters, writes the result into the same Editable, and then moves the cursor. The
 * formatting flag keeps that write from being reformatted again.
 */
package com.telbetra.pinbao.wallet.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号输入时按 groupSize 位一组插入空格，如 "6222021234" → "6222 0212 34"
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int groupSize;
    /**
     * True only while this watcher replaces the text. The replace triggers afterTextChanged again,
     * and the early return stops that nested pass.
     */
    private boolean formatting = false;

    public BankCardTextWatcher(EditText editText, int groupSize) {
        this.editText = editText;
        this.groupSize = groupSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Only spaces are removed. Any other character is grouped the same way as a digit.
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % groupSize == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // When the text already has the right grouping, nothing is replaced and the cursor is left
        // alone.
        if (!formatted.equals(s.toString())) {
            // Keeps the cursor behind the same number of digits it followed before.
            int selection = editText.getSelectionEnd();
            int digitsBefore = s.subSequence(0, Math.min(selection, s.length())).toString().replace(" ", "").length();
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            // Adds the digits before the cursor to one space per full group ahead of the last of
            // them. With groupSize 4 and 5 digits before the cursor, cursor = 5 + (4 / 4) = 6,
            // which lands just after "1234 5".
            int cursor = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / groupSize : 0);
            // Clamped to the new length so setSelection never receives an index past the end.
            editText.setSelection(Math.min(cursor, editText.getText().length()));
        }
    }
}
