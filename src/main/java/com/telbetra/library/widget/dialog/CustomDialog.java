/*
 * Prompt dialog that only its Builder can create. The builder stores a title, a message and up to
 * two buttons. create() inflates the layout, hides the parts that were not given, and wires each
 * button to dismiss the dialog before calling its listener. The constructor is private, so every
 * instance has this layout and style.
 */
package com.telbetra.library.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telbetra.library.R;

/**
 * 通用提示对话框：可选标题、一段提示文字和左右两个按钮（文字和颜色可设置）
 */
public class CustomDialog extends android.app.Dialog {

    private CustomDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle1);
    }

    /**
     * Collects settings without touching any views. Each create() call builds a new dialog from
     * the current values, so one builder can make several dialogs.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * 0 means no colour was set, and the layout's text colour stays.
         */
        private int positiveColorRes;
        private int negativeColorRes;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, int colorRes, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveColorRes = colorRes;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, int colorRes, DialogInterface.OnClickListener listener) {
            // The text resource is read right away, so the builder keeps the resolved string, not
            // the id.
            return setPositiveButton(context.getString(textRes), colorRes, listener);
        }

        public Builder setNegativeButton(CharSequence text, int colorRes, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeColorRes = colorRes;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, int colorRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), colorRes, listener);
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.dialog_custom);
            TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
            TextView tvMessage = dialog.findViewById(R.id.tv_dialog_message);
            // isEmpty covers both a null and an empty title; either one hides the title view.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            // The message is set even when it is null, which leaves the text empty.
            tvMessage.setText(message);
            bindButton(dialog, dialog.findViewById(R.id.tv_dialog_positive), positiveText, positiveColorRes,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, dialog.findViewById(R.id.tv_dialog_negative), negativeText, negativeColorRes,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The divider shows only when both buttons have text. For example, a dialog with only
            // a positive button hides the negative button and the divider.
            if (positiveText == null || negativeText == null) {
                dialog.findViewById(R.id.v_dialog_divider).setVisibility(View.GONE);
            }
            return dialog;
        }

        /**
         * 按钮点击先关闭对话框，再回调监听
         */
        private void bindButton(CustomDialog dialog, TextView button, CharSequence text, int colorRes,
                                DialogInterface.OnClickListener listener, int which) {
            // Only null hides the button; an empty string still shows an empty, clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            if (colorRes != 0) {
                button.setTextColor(ContextCompat.getColor(context, colorRes));
            }
            button.setOnClickListener(v -> {
                dialog.dismiss();
                // A button without a listener still dismisses the dialog when tapped.
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
