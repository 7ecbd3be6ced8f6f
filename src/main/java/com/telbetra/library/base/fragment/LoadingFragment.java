/*
 * A loading state whose message comes from arguments, so it survives recreation by the framework.
 */
package com.telbetra.library.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telbetra.library.R;

/**
 * 多状态视图：加载中
 */
public class LoadingFragment extends Fragment {

    private static final String KEY_TEXT = "text";

    public static LoadingFragment newInstance(String text) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        // An empty or missing message keeps the text already in the layout.
        String text = getArguments() == null ? null : getArguments().getString(KEY_TEXT);
        // The layout must contain tv_status_text when a message is given.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.tv_status_text)).setText(text);
        }
        return view;
    }
}
