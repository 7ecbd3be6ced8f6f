/*
 * Bottom sheet offering share targets, a report entry and a cancel button, with an optional "more
 * options" row. The constructor's type decides in initView whether that row and its divider view
 * are shown. Cancel dismisses the sheet directly. The other taps are turned into integer codes and
 * passed to the listener, and the sheet stays open.
 */
package com.telbetra.pinbao.channel.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.telbetra.pinbao.channel.R;

public class SharePlatformPopupWindow extends BottomPopupView implements View.OnClickListener {

    /**
     * A value of 1 hides the more-options row and its divider; any other value, including the
     * default 0 from the one-argument constructor, shows them.
     */
    private int mType;
    private OnClickListener onClickListener;

    public SharePlatformPopupWindow(Context context) {
        this(context,0);
    }

    public SharePlatformPopupWindow(Context context,int type) {
        super(context);
        mType = type;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    private void initView() {
        final LinearLayout layout = findViewById(R.id.layout_more_option);
        final View view = findViewById(R.id.view_more_option);
        if(mType == 1){
            layout.setVisibility(GONE);
            view.setVisibility(GONE);
        }else{
            layout.setVisibility(VISIBLE);
            view.setVisibility(VISIBLE);
        }
    }
    private void initEvent() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_weChat).setOnClickListener(this);
        findViewById(R.id.layout_circle).setOnClickListener(this);
        findViewById(R.id.layout_qq).setOnClickListener(this);
        findViewById(R.id.layout_weiBo).setOnClickListener(this);
        findViewById(R.id.layout_report).setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_share_platform;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Codes passed to onClick: layout_weChat 0, layout_circle 1, layout_qq 2, layout_weiBo 3.
        // layout_report goes through onOtherClick(0) instead, matching the interface comment.
        if(id == R.id.tv_cancel){
            dismiss();
        }else if(id == R.id.layout_weChat){
            if (onClickListener != null) {
                onClickListener.onClick(0);
            }
        }else if(id == R.id.layout_circle){
            if (onClickListener != null) {
                onClickListener.onClick(1);
            }
        }else if(id == R.id.layout_qq){
            if (onClickListener != null) {
                onClickListener.onClick(2);
            }
        }else if(id == R.id.layout_weiBo){
            if (onClickListener != null) {
                onClickListener.onClick(3);
            }
        }else if(id == R.id.layout_report){
            if (onClickListener != null) {
                onClickListener.onOtherClick(0);
            }
        }
    }
    /**
     * Share targets arrive as positions 0 to 3 through onClick, and non-share actions arrive
     * through onOtherClick.
     */
    public interface OnClickListener{
        void onClick(int position);
        /**
         * 其他点击事件
         * 0：举报
         * */
        void onOtherClick(int position);
    }
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
