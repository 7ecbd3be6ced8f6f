/*
 * Draws a circular TextView whose fill colour and label are rebuilt from a four-state Status on
 * each setStatus call. The view stores the status but never changes it by itself; callers drive
 * every transition.
 */
package com.telbetra.pinbao.refactor.ui.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;

/**
 * 录音面板中间的圆形按钮：按住录音，录完后点击试听；文字和颜色随状态变化
 */
public class RecordView extends AppCompatTextView {

    public enum Status {
        // 空闲：按住说话
        DEFAULT,
        // 正在录音
        RECORDING,
        // 录好了，可试听或发送
        RECORDED,
        // 正在试听
        PLAYING
    }

    /**
     * Starts at DEFAULT; the constructor also calls setStatus so the first background and text are
     * applied.
     */
    private Status status = Status.DEFAULT;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setStatus(Status.DEFAULT);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        // A new oval drawable is built on every call instead of changing the previous one, so each
        // status change gets a fresh background.
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        switch (status) {
            case RECORDING:
                // Only RECORDING uses the fixed red; the other three states share the theme colour
                // and differ only in text.
                bg.setColor(Color.parseColor("#F24C4C"));
                setText("松开结束");
                break;
            case RECORDED:
                bg.setColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
                setText("试听");
                break;
            case PLAYING:
                bg.setColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
                setText("停止");
                break;
            // Covers DEFAULT; a null status never gets here, because a switch on a null enum
            // throws NullPointerException.
            default:
                bg.setColor(ResourcesUtil.getColorRes(R.color.app_theme_color));
                setText("按住说话");
                break;
        }
        setBackground(bg);
    }
}
