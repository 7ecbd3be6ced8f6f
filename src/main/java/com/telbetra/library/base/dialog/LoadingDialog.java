/*
 * Builds a blocking progress dialog: the Builder collects a message and cancel flags, then
 * create() inflates the layout, sets the text and applies the flags in one go.
 */
package com.telbetra.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telbetra.library.R;

/**
 * 加载中对话框：转圈和一行提示
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogStyle1);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Defaults: back key cancels, touching outside does not.
         */
        private boolean cancelable = true;
        /**
         * Has no effect when cancelable is false, since the dialog can't be cancelled at all then.
         */
        private boolean cancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(context);
            View view = View.inflate(context, R.layout.dialog_loading, null);
            ((TextView) view.findViewById(R.id.tv_loading_msg)).setText(message);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
