/*
 * A network-error state with a reload button. The message comes from arguments, and the click is
 * routed to a reload listener.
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
import com.telbetra.library.base.OnReloadListener;

/**
 * 多状态视图：网络异常，点击重试回调 OnReloadListener
 */
public class NoNetworkFragment extends Fragment {

    private static final String KEY_TEXT = "text";

    private OnReloadListener onReloadListener;

    public static NoNetworkFragment newInstance(String text, OnReloadListener listener) {
        NoNetworkFragment fragment = new NoNetworkFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        fragment.setArguments(args);
        fragment.onReloadListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_network, container, false);
        String text = getArguments() == null ? null : getArguments().getString(KEY_TEXT);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) view.findViewById(R.id.tv_status_text)).setText(text);
        }
        // The listener is looked up at click time: the one passed to newInstance first, then the
        // parent fragment, then the activity. A recreated fragment with no stored listener can
        // still reach its host this way.
        view.findViewById(R.id.btn_reload).setOnClickListener(v -> {
            OnReloadListener listener = onReloadListener;
            // The activity is tried only when there is no stored listener and the parent is not a
            // listener.
            if (listener == null && getParentFragment() instanceof OnReloadListener) {
                listener = (OnReloadListener) getParentFragment();
            } else if (listener == null && getActivity() instanceof OnReloadListener) {
                listener = (OnReloadListener) getActivity();
            }
            if (listener != null) {
                listener.onReload();
            }
        });
        return view;
    }
}
