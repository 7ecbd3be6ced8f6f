/*
 * Builds and shows an AlertDialog in one static call. The title, the message and each button are
 * added only when their text is non-empty. The shorter overloads pass a null title, and the first
 * also passes a null negative listener. OnDialogClickListener is adapted to the builder's
 * two-argument listener. A button with a null listener still dismisses the dialog when pressed.
 */
package com.telbetra.library.base.dialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.telbetra.library.base.commonevents.OnDialogClickListener;

public class CommonDialogHelper {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private CommonDialogHelper(){}

    public static void showDialog(Context context, String message, String positiveText, OnDialogClickListener positiveListener, String negativeText){
        showDialog(context, null, message, positiveText, positiveListener, negativeText, null);
    }

    public static void showDialog(Context context, String message, String positiveText, OnDialogClickListener positiveListener, String negativeText, OnDialogClickListener negativeListener){
        showDialog(context, null, message, positiveText, positiveListener, negativeText, negativeListener);
    }


    public static void showDialog(Context context, String title, String message, String positiveText, OnDialogClickListener positiveListener, String negativeText, OnDialogClickListener negativeListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(!TextUtils.isEmpty(title)){
            builder.setTitle(title);
        }
        if(!TextUtils.isEmpty(message)){
            builder.setMessage(message);
        }
        if(!TextUtils.isEmpty(positiveText)){
            // The adapter ignores the dialog and the button index and just calls onClick.
            builder.setPositiveButton(positiveText, null==positiveListener?null:(dialog, which) -> positiveListener.onClick());
        }
        if(!TextUtils.isEmpty(negativeText)){
            builder.setNegativeButton(negativeText, null==negativeListener?null:(dialog, which) -> {
                if(null!=negativeListener){
                    negativeListener.onClick();
                }
            });
        }

        // Creates and displays the dialog. The instance is not returned, so callers cannot dismiss
        // it in code.
        builder.show();
    }

}
