/*
 * Holds what a MyDialog is built from: a context, a click listener, a ready View or a layout id,
 * caller data, a theme id and an animation style. DialogBuilder copies each setter argument into
 * its own field and into one DialogControl it creates up front. build passes that same control to
 * a new MyDialog together with the theme id. Because the object is shared, setters called after
 * build but before the dialog is first shown still change what its onCreate reads.
 */
package com.telbetra.pinbao.refactor.util.builder;

import android.content.Context;
import android.view.View;

public class DialogControl<T> {

    private MyDialog.OnClickDialogListener listener;
    private Context mContext;
    private View layout;
    private T data;
    private int themeResId;
    /**
     * MyDialog inflates this layout only when no View has been set.
     */
    private int resLayoutId;
    /**
     * Zero means no window animation, and MyDialog then also skips its full-width bottom
     * placement.
     */
    private int animalStyle;

    public MyDialog.OnClickDialogListener getListener() {
        return listener;
    }

    public Context getContext() {
        return mContext;
    }

    public View getLayout() {
        return layout;
    }

    public T getData() {
        return data;
    }

    public int getThemeResId() {
        return themeResId;
    }

    public int getResLayoutId() {
        return resLayoutId;
    }

    public int getAnimalStyle() {
        return animalStyle;
    }


    public static class DialogBuilder<T> {
        private MyDialog.OnClickDialogListener listener;
        private Context mContext;
        private View layout;
        private T data;
        private int themeResId;
        private int resLayoutId;
        private int animalStyle;
        /**
         * Each builder owns exactly one control, and every setter writes into it as well as into
         * the builder's own field.
         */
        DialogControl control = new DialogControl();
        public DialogBuilder(Context context) {
            mContext = context;
            control.mContext = context;
        }

        public DialogBuilder setOnClickListener(MyDialog.OnClickDialogListener listener) {
            this.listener = listener;
            control.listener = listener;
            return this;
        }

        public DialogBuilder setView(View layout) {
            this.layout = layout;
            control.layout = layout;
            return this;
        }

        public DialogBuilder setData(T data) {
            this.data = data;
            control.data = data;
            return this;
        }

        public DialogBuilder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            control.themeResId = themeResId;
            return this;
        }

        public DialogBuilder setResLayoutId(int resLayoutId) {
            this.resLayoutId = resLayoutId;
            control.resLayoutId = resLayoutId;
            return this;
        }

        public DialogBuilder setAnimalStyle(int animalStyle){
            this.animalStyle = animalStyle;
            control.animalStyle = animalStyle;
            return this;
        }

        public MyDialog build() {
            // The theme id goes to the Dialog constructor, where 0 selects the default dialog
            // theme.
            return new MyDialog(mContext, themeResId, control);
        }

    }

}
