/*
 * Shows an empty-data state with optional text and image, or a whole custom layout. Clicking
 * anywhere calls the reload listener. Text and image come from arguments and are applied only if
 * the chosen layout has the matching ids.
 */
package com.telbetra.library.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbetra.library.R;
import com.telbetra.library.base.OnReloadListener;

/**
 * 多状态视图：没有数据。可换图片（imgRes，-1 为默认）或整个布局；点击重试回调 OnReloadListener
 */
public class EmptyFragment extends Fragment {

    private static final String KEY_TEXT = "text";
    private static final String KEY_IMG = "img";
    private static final String KEY_LAYOUT = "layout";

    /**
     * Held in a field and not in the arguments, so a fragment the framework recreates has no
     * listener and clicks do nothing.
     */
    private OnReloadListener onReloadListener;

    public static EmptyFragment newInstance(String text, OnReloadListener listener) {
        // -1 means keep the layout's own image.
        return newInstance(text, -1, listener);
    }

    public static EmptyFragment newInstance(String text, int imgRes, OnReloadListener listener) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        args.putInt(KEY_IMG, imgRes);
        fragment.setArguments(args);
        fragment.onReloadListener = listener;
        return fragment;
    }

    /**
     * The layout-only form sets no text, image or listener, so only the custom layout is shown.
     */
    public static EmptyFragment newInstance(int layoutId) {
        EmptyFragment fragment = new EmptyFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_LAYOUT, layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    protected int bindLayoutId() {
        // Falls back to the default layout when there are no arguments or no layout key.
        return getArguments() == null ? R.layout.fragment_empty : getArguments().getInt(KEY_LAYOUT, R.layout.fragment_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayoutId(), container, false);
        // An empty bundle stands in for missing arguments so the lookups below need no null
        // checks.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView textView = view.findViewById(R.id.tv_status_text);
        String text = args.getString(KEY_TEXT);
        // Custom layouts may lack these views, so each one is checked before use, and empty text
        // keeps the layout's own text.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        ImageView imageView = view.findViewById(R.id.iv_status_img);
        int img = args.getInt(KEY_IMG, -1);
        if (imageView != null && img != -1) {
            imageView.setImageResource(img);
        }
        // The whole root view is the retry target, not a single button.
        view.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload();
            }
        });
        return view;
    }
}
