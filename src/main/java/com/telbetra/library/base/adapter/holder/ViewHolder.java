/*
 * Wraps one RecyclerView item view and caches its child views by resource id, so repeated binds
 * skip findViewById. Each setter fetches its view through getView, changes one property and
 * returns the holder, so calls can be chained.
 */
package com.telbetra.library.base.adapter.holder;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder{

    /**
     * Keyed by view id. A null result from findViewById is stored as well, but get returns null
     * for it too, so a missing id is searched again on every call.
     */
    private SparseArray<View> mView;

    public ViewHolder(View itemView) {
        super(itemView);
        mView = new SparseArray<>();
    }

    /**
     * The cast to T is unchecked, so a wrong target type fails with ClassCastException where the
     * caller assigns the result, not here.
     */
    public <T extends View> T getView(int resId){
        View view = mView.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            mView.put(resId, view);
        }

        return (T) view;
    }

    /**
     * Shares the cache with getView; the ViewGroup bound is enforced only at compile time.
     */
    public <T extends ViewGroup> T getViewGroup(int resId){
        View view = mView.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            mView.put(resId, view);
        }

        return (T) view;
    }

    public ViewHolder setText(int resId, CharSequence text){
        TextView view = getView(resId);
        // Concatenating with "" turns the CharSequence into a plain String, so spans are dropped
        // and a null argument is shown as the text "null".
        view.setText(text+"");

        return this;
    }

    public ViewHolder setHintText(int resId, CharSequence text){
        TextView view = getView(resId);
        view.setHint(text+"");

        return this;
    }

    public ViewHolder setImageResource(int resId, int imageSource){
        ImageView view = getView(resId);
        view.setImageResource(imageSource);

        return this;
    }

    public ViewHolder setViewVisibility(int resId, int visibility){
        View view = getView(resId);
        view.setVisibility(visibility);

        return this;
    }

    public ViewHolder setOnItemClickListener(int resId, View.OnClickListener listener){
        View view = getView(resId);
        view.setOnClickListener(listener);

        return this;
    }

    public ViewHolder setOnItemLongClickListener(int resId, View.OnLongClickListener listener){
        View view = getView(resId);
        view.setOnLongClickListener(listener);

        return this;
    }
}
