/*
 * Dialog base class that builds its content from a subclass layout and sizes its window each time
 * it starts. onCreate removes the title and sets the content from bindLayoutId. That
 * setContentView call triggers onContentChanged, which runs initViews, initEvents and initValue in
 * that order, before the cancel flags are applied. onStart then sets the width to a fraction of
 * the screen width, the dim amount and the animations, all from overridable hooks.
 */
package com.telbetra.library.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.telbetra.library.R;
import com.telbetra.library.base.IUiController;

public abstract class BaseDialog extends Dialog implements IUiController{

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.DialogStyle1);
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(bindLayoutId());

        setCancelable(cancelable());
        // The same cancelable() value governs both the back key and touches outside the dialog.
        setCanceledOnTouchOutside(cancelable());
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs from inside setContentView, so the views already exist. Any later setContentView
        // call would run all three init hooks again.
        initController();
    }

    /**
     * 设置Dialog尺寸
     * */
    @Override
    public void onStart() {
        super.onStart();
        setWindow();
    }

    @CallSuper
    protected void initController(){
        initViews();
        initEvents();
        initValue();
    }

    private void setWindow(){
        Window window = getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        if(null!=window){
            // Width is a fraction of the screen width; for example, 1080 px × 0.8 gives 864 px.
            // Height wraps the content.
            window.setLayout((int) (dm.widthPixels * getScreentCompared()), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(getDimAmount());
            // Returning 0 from getAnimations keeps the window's default animations.
            if (getAnimations() != 0) {
                window.setWindowAnimations(getAnimations());
            }
        }
    }

    @StyleRes
    protected int getAnimations(){
        return R.style.DialogAnimationStyle1;
    }

    protected boolean cancelable(){ return true; }

    protected float getDimAmount(){
        return 0.6f;
    }

    protected float getScreentCompared(){
        return 0.8f;
    }
}
