/*
 * A vertical letter column that turns list items into index tags and lets a touch jump the list.
 * setSourceDatas converts each item's target text to pinyin and writes the tag back into the item.
 * It also rebuilds the letters shown, so setNeedRealIndex must be called before it to take effect.
 * Touch handling maps the finger's y to a letter and shows it in the optional popup TextView. It
 * then scrolls the LinearLayoutManager to the first item carrying that tag. Items are expected to
 * be sorted by tag already, since only the first match is used.
 */
package com.telbetra.indexbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;
import com.telbetra.indexbar.base.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 竖向字母索引栏：setSourceDatas 时把数据的 getTarget() 转成拼音并设置索引标签（首字母，非字母为“#”）；
 * 触摸字母时在 pressedShowTextView 中显示该字母，并把列表滚到该标签的第一项。
 */
public class IndexBar extends View {
    /**
     * The full column: 26 letters followed by "#" for anything that doesn't start with A to Z.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Starts as a copy of the full alphabet, so the bar draws and responds even before any data is
     * set.
     */
    private List<String> indexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    /**
     * Read only inside setSourceDatas, so changing it afterwards has no effect until data is set
     * again.
     */
    private boolean needRealIndex;
    /**
     * Kept by reference so a touch can search the current tags for a scroll target.
     */
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private LinearLayoutManager layoutManager;
    private TextView pressedShowTextView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Remembers the letter under the finger so a drag fires onLetterPressed only when it crosses
     * into a new letter. It is -1 when nothing is pressed.
     */
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    /**
     * true 时索引栏只显示数据里出现过的标签
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas;
        List<String> tags = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.isNeedToPinyin()) {
                // A null target is treated as empty text and ends up under "#".
                String target = bean.getTarget() == null ? "" : bean.getTarget();
                String pinyin = Pinyin.toPinyin(target, "");
                bean.setBaseIndexPinyin(pinyin);
                // The first character of the pinyin is uppercased and kept only if it is A to Z.
                // Empty pinyin, or a first character such as a digit or symbol, gives "#".
                String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
            // Collects each distinct tag once, in the order it first appears. This includes tags
            // on items that skip conversion.
            if (bean.getBaseIndexTag() != null && !tags.contains(bean.getBaseIndexTag())) {
                tags.add(bean.getBaseIndexTag());
            }
        }
        // With needRealIndex the column shows only collected tags, in data order. Otherwise it
        // shows the fresh full alphabet.
        indexDatas = needRealIndex ? tags : new ArrayList<>(Arrays.asList(INDEX_STRING));
        // The letter count may have changed, so both layout and a redraw are requested.
        requestLayout();
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) {
            return;
        }
        // Splits the padded height evenly among the letters and centres each one in its slot using
        // the same font-metrics offset trick as a header bar.
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        // With 540px of height and 27 letters each slot is 20px, so y=105 gives index 5 ("F"). The
        // clamp below keeps touches above or below the column on the first or last letter.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        index = Math.max(0, Math.min(indexDatas.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#33000000"));
                // Holding still or moving within one slot does nothing more, which avoids
                // repeating the scroll on every move event.
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onLetterPressed(indexDatas.get(index));
                }
                return true;
            // Up, cancel and any other action end the press: the background clears, the popup
            // hides and the next down fires again.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                pressedIndex = -1;
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onLetterPressed(String letter) {
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(View.VISIBLE);
            pressedShowTextView.setText(letter);
        }
        // The letter still shows when no list is attached; only the scroll is skipped.
        if (layoutManager == null || sourceDatas == null) {
            return;
        }
        // Scrolls the first item whose tag equals the letter to the very top (offset 0). A letter
        // with no items leaves the list where it is.
        for (int i = 0; i < sourceDatas.size(); i++) {
            if (letter.equals(sourceDatas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
