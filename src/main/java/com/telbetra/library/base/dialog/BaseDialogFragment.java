/*
 * DialogFragment base that inflates a subclass layout, runs setup hooks once the view exists, and
 * sizes the dialog window on every start. onCreate sets a title-less style. onCreateDialog builds
 * a plain Dialog themed by getDialogStyleId, with cancel flags from cancelable. onCreateView
 * inflates bindLayoutId into mRootView, and onViewCreated then calls initController. onStart
 * applies the width-fraction, dim and animation hooks to the dialog window, as BaseDialog does.
 */
package com.telbetra.library.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;

import com.telbetra.library.R;
import com.telbetra.library.base.IUiController;

public abstract class BaseDialogFragment extends DialogFragment implements IUiController {

    /**
     * Assigned in onCreateView. findViewById reads it, so calling that earlier throws
     * NullPointerException.
     */
    protected View mRootView;

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE makes DialogFragment request a window without a title bar. The dialog's
        // theme itself comes from getDialogStyleId in onCreateDialog.
        setStyle(STYLE_NO_TITLE, getStyleId());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment installs the returned view as the dialog
        // content itself.
        mRootView = inflater.inflate(bindLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initController runs here, after mRootView is set, so subclass init hooks can use
        // findViewById.
        initController();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), getDialogStyleId());
        // One cancelable() value controls both back-key and outside-touch dismissal.
        dialog.setCancelable(cancelable());
        dialog.setCanceledOnTouchOutside(cancelable());

        return dialog;
    }

    @StyleRes
    protected int getDialogStyleId(){
        return R.style.DialogStyle1;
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

    protected void setWindow(){

        // getDialog is null when the fragment is not shown as a dialog; sizing is then skipped.
        if(null!=getDialog()){
            Window window = getDialog().getWindow();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

            if(null!=window){
                // For example, a 720 px wide screen × 0.8 gives a 576 px wide window; height wraps
                // the content.
                window.setLayout((int) (dm.widthPixels * getScreentCompared()), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(getDimAmount());
                // A value of 0 leaves the window's default animations in place.
                if (getAnimations() != 0) {
                    window.setWindowAnimations(getAnimations());
                }
            }
        }
    }

    @StyleRes
    protected int getAnimations(){
        return R.style.DialogAnimationStyle1;
    }

    protected <V extends View> V findViewById(@IdRes int resId){
        return mRootView.findViewById(resId);
    }

    protected boolean cancelable(){ return true; }

    protected float getDimAmount(){
        return 0.6f;
    }

    protected float getScreentCompared(){
        return 0.8f;
    }

    @StyleRes
    protected int getStyleId(){
        // 0 means no explicit theme is passed to setStyle.
        return 0;
    }
}
