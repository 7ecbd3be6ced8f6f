/*
 * A Dialog whose content and behavior come from a DialogControl made by
 * DialogControl.DialogBuilder. onCreate shows the control's View, or inflates its layout id when
 * no View is set. It then hands the content view to a click listener so the caller can wire up
 * child views. When an animation style is set, the window is also pinned to the bottom at full
 * width.
 */
package com.telbetra.pinbao.refactor.util.builder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class MyDialog<T> extends Dialog {

    DialogControl control;
    OnClickDialogListener listener;

    public MyDialog(Context context, int resId, DialogControl control) {
        super(context, resId);
        this.control=control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        if (control.getLayout() == null){
            LayoutInflater inflater = (LayoutInflater)control.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(control.getResLayoutId(),null);
            setContentView(view);
        }else {
            view =  control.getLayout();
            setContentView(view);
        }
        // A listener given through setListener before creation takes priority; the builder's
        // listener is used only when none was set.
        if (listener == null) {
            listener = control.getListener();
        }
        if (listener != null) {
            // The listener receives the root content view, so it can find child views and attach
            // handlers to them.
            listener.setOnViewClickDialog(view);
        }
        // A non-zero animation style also switches the window to full width at the bottom of the
        // screen.
        if (control.getAnimalStyle() != 0){
            final Window window = getWindow();
            int animalStyle=control.getAnimalStyle();
            window.setWindowAnimations(animalStyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(lp);
        }

    }

    /**
     * Takes effect only if set before the dialog is first shown, because the listener is read in
     * onCreate.
     */
    public void setListener(OnClickDialogListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        this.show();
    }
    public void closeDialog() {
        this.dismiss();
    }

    public  T getData() {
       // The cast is unchecked, so a mismatched T surfaces as a ClassCastException where the
       // caller uses the result.
       return (T)control.getData();
    }

    public interface OnClickDialogListener {
        void setOnViewClickDialog(View v);
    }
}
