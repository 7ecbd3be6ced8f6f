/*
 * A confirmation dialog: the title, body text and button labels are stored by chained setters and
 * applied to the inflated layout once, in onCreate, so they must be set before the dialog is first
 * shown. Whether the cancel button and its divider view appear depends only on whether an
 * OnCloseListeners is present when the layout is initialised. Without one, only the submit button
 * shows, with a white background. Submit clicks go to OnCloseListener and cancel clicks go to
 * OnCloseListeners, each passing this dialog and true.
 */
package com.telbetra.pinbao.refactor.ui.meal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telbetra.pinbao.R;

/**
 * des:
 * .setTitle("标题")//
 * .setContent("内容")//
 * .setPositiveButton("确认")//
 * .setNegativeButton("取消")
 *
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private String content;
    /**
     * Receives submit clicks, while listeners receives cancel clicks and also decides whether the
     * cancel button is shown at all.
     */
    private OnCloseListener listener;
    private OnCloseListeners listeners;
    private String positiveName;
    private String negativeName;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Uses the R.style.Dialog theme, unlike the single-argument constructor, which keeps the
     * platform default theme.
     */
    public CommomDialog(Context context, String content) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, OnCloseListener listener, OnCloseListeners listeners) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.listener = listener;
        this.listeners = listeners;
    }

    public CommomDialog(Context context, OnCloseListener listener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.listener = listener;
        this.listeners = listeners;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Each setter returns this so calls can be chained. The stored value is read only in initView,
     * so a change after first creation is not shown.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);

        // Taps outside the window do not close it; only the buttons or the back key can.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        // A null content shows an empty body, because TextView treats null text as empty.
        contentTxt.setText(content);
        // The cancel button's visibility is tied to the cancel listener rather than to
        // negativeName, so a label without a listener stays hidden.
        if (listeners != null) {
            findViewById(R.id.view).setVisibility(View.VISIBLE);
            cancelTxt.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view).setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            submitTxt.setBackground(mContext.getResources().getDrawable(R.drawable.bg_dialog_btn_white));
        }

        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }

        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        // With no title, the title view is removed from the layout instead of showing blank space.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        } else {
            titleTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Neither branch dismisses the dialog; the receiving listener must call dismiss on the dialog
     * it is given.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            if (listeners != null) {
                listeners.onClicks(this, true);
            }
        } else if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * This affects cancel-button visibility only if called before onCreate; click dispatch reads
     * the field at click time.
     */
    public void setListeners(OnCloseListeners listeners) {
        this.listeners = listeners;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * A second callback type, so a cancel handler can be registered independently of the confirm
     * handler.
     */
    public interface OnCloseListeners {
        void onClicks(Dialog dialog, boolean cancel);
    }
}
