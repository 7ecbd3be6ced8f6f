/*
 * Shows a no-title dialog that lists channels vertically, with a title chosen by type. Tapping a
 * channel passes the type, parsed as an int, and that channel to the listener. newInstance puts
 * type and channels in the arguments bundle, so they survive recreation. The listener is only a
 * field, so onCreate falls back to a parent fragment or the host activity that implements the
 * callback. A tap with a listener leaves closing to the caller, while cancel, or a tap with no
 * listener, dismisses the dialog.
 */
package com.telbetra.pinbao.refactor.ui.master.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbetra.library.base.adapter.CommonRVAdapter;
import com.telbetra.library.base.adapter.holder.ViewHolder;
import com.telbetra.library.base.commonevents.OnCommonCallBackListener;
import com.telbetra.library.pojo.TradeBean;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.pinbao.R;

import java.util.ArrayList;

/**
 * 选择频道对话框：type "1" 拜师、"2" 收徒；点一个频道即回调 onCallBack(type, 该频道)，由调用方发送请求后关闭
 */
public class MasterDialog extends DialogFragment {

    private String type;
    private ArrayList<TradeBean> channels;
    /**
     * Not kept in the arguments, so after the framework recreates the dialog this is null until
     * onCreate finds a replacement.
     */
    private OnCommonCallBackListener listener;

    public static MasterDialog newInstance(String type, ArrayList<TradeBean> channels, OnCommonCallBackListener listener) {
        MasterDialog dialog = new MasterDialog();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("channels", channels);
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // The list was stored with putSerializable, hence the unchecked cast back to
            // ArrayList<TradeBean>.
            channels = (ArrayList<TradeBean>) getArguments().getSerializable("channels");
        }
        // The parent fragment is tried before the activity, and neither is consulted when
        // newInstance already supplied a listener.
        if (listener == null && getParentFragment() instanceof OnCommonCallBackListener) {
            listener = (OnCommonCallBackListener) getParentFragment();
        } else if (listener == null && getActivity() instanceof OnCommonCallBackListener) {
            listener = (OnCommonCallBackListener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_master, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // Any type other than "1" gets the second title, so "2" and a null type read the same.
        tvTitle.setText(TextUtils.equals("1", type) ? "选择拜师的频道" : "选择收徒的频道");
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A null list is replaced by an empty one so the adapter always has a list to work with.
        recyclerView.setAdapter(new CommonRVAdapter<TradeBean>(getContext(), channels == null ? new ArrayList<>() : channels) {
            @Override
            protected int getBodyLayoutResource(TradeBean item, int position) {
                return R.layout.adapter_master_channel;
            }

            @Override
            protected void bindBodyData(ViewHolder holder, TradeBean item, int position) {
                ImageView ivChannel = holder.getView(R.id.iv_channel_img);
                TextView tvName = holder.getView(R.id.tv_name);
                ImageLoaderProxy.getInstance().displayImage(item.getIcon(), ivChannel, R.drawable.ic_channel_head_default);
                tvName.setText(item.getName());
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        // type is parsed at tap time, e.g. "2" becomes 2; the dialog stays open
                        // here and the callback owner dismisses it.
                        listener.onCallBack(Integer.parseInt(type), item);
                    } else {
                        dismiss();
                    }
                });
            }
        });
        return view;
    }
}
