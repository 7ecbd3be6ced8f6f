/*
 * Builds a vertical layout in code, with a ViewPager above a dot indicator. initViewPager splits
 * the given entries into pages of eight, each a four-column RecyclerView grid with its own
 * MoreModelAdapter. The pages go into a PagerViewAdapter, and a page-change listener moves the
 * indicator. initViewPager can be called again: it rebuilds the pages, clears the old dots and
 * replaces earlier page listeners.
 */
package com.telbetra.pinbao.refactor.ui.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telbetra.library.utils.ResourcesUtil;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.chat.adapter.MoreModelAdapter;
import com.telbetra.pinbao.refactor.ui.chat.adapter.PagerViewAdapter;
import com.telbetra.pinbao.refactor.ui.chat.entity.MoreModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天“更多”面板：每页 4 列 2 行的功能格子，多于一页时左右翻页，下方圆点指示当前页
 */
public class MoreContainerLayout extends LinearLayout {
    private static final int COLUMNS = 4;
    /**
     * Equals two rows of COLUMNS (2 × 4 = 8); changing COLUMNS alone changes how many rows each
     * page holds.
     */
    private static final int PAGE_SIZE = 8;

    private final ViewPager viewPager;
    private final IndicatorLayout indicatorLayout;

    public MoreContainerLayout(Context context) {
        this(context, null);
    }

    public MoreContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        viewPager = new ViewPager(context);
        // Gives the code-created ViewPager a unique view id, since it has none from XML.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp200)));
        indicatorLayout = new IndicatorLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = ResourcesUtil.getDimensionPixelOffsetRes(R.dimen.dp8);
        addView(indicatorLayout, lp);
    }

    public void initViewPager(List<MoreModelBean> moreModelBeans) {
        List<View> pages = new ArrayList<>();
        // Entries are cut in steps of PAGE_SIZE; for 10 entries, start takes 0 and then 8, giving
        // pages of 8 and 2 items. An empty list gives no pages at all.
        for (int start = 0; start < moreModelBeans.size(); start += PAGE_SIZE) {
            RecyclerView page = new RecyclerView(getContext());
            page.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
            page.setAdapter(new MoreModelAdapter(getContext(),
                    new ArrayList<>(moreModelBeans.subList(start, Math.min(start + PAGE_SIZE, moreModelBeans.size())))));
            pages.add(page);
        }
        viewPager.setAdapter(new PagerViewAdapter(pages));
        indicatorLayout.removeAllViews();
        // Dots appear only for two or more pages; with a single page the indicator stays empty,
        // and the listener below skips it as well.
        if (pages.size() > 1) {
            indicatorLayout.initCount(pages.size());
        }
        // Clearing first stops listeners from earlier calls from driving an indicator built for an
        // old page count.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pages.size() > 1) {
                    indicatorLayout.selectTo(position);
                }
            }
        });
    }
}
