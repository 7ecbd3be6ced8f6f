/*
 * Shows the guide pages in a ViewPager with one indicator dot per page, then stores a guide-seen
 * flag and opens LoginTypeActivity. initValue picks the page source: either image addresses
 * deserialised through AppSpUtil under key_guide_page_list, or the three bundled drawables when
 * that list is null or empty. initData then builds the dots and the page views in step from the
 * shared totalCount. Page changes reach setSelectView through onPageSelected, which recolours the
 * dots and shows the start button only on the last page. initEvents and initValue rely on the
 * views found in initViews.
 */
package com.telbetra.pinbao.refactor.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.library.utils.DrawableUtil;
import com.telbetra.library.utils.ImageLoaderProxy;
import com.telbetra.library.utils.helper.StatusBarHelper;
import com.telbetra.pinbao.R;
import com.telbetra.pinbao.refactor.ui.main.adapter.GuidePageAdapter;
import com.telbetra.pinbao.refactor.util.helper.AppSpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * description：引导页
 * <p></>
 */
public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager view_pager = null;
    private LinearLayout ll_container = null;
    private TextView tv_go = null;

    /**
     * Fallback page backgrounds, used when no stored list exists; in that case their length, 3,
     * becomes totalCount.
     */
    private int[] drawableImages = {R.drawable.ic_guide_page_bg1, R.drawable.ic_guide_page_bg2, R.drawable.ic_guide_page_bg3};
    /**
     * Image addresses read back in initValue; the cast expects the stored value to be a list of
     * strings, and null or empty means the fallback drawables are used.
     */
    private List<String> strImages;

    /**
     * Page views passed to GuidePageAdapter; initData fills the list before the adapter is
     * created.
     */
    private List<View> imageViews = new ArrayList<>();
    /**
     * True when strImages has at least one entry; createImageView uses it to choose between
     * loading an address and setting a bundled drawable.
     */
    private boolean isCache = false;
    /**
     * Number of pages and dots; totalCount - 1 also marks the last page, where the start button
     * appears.
     */
    private int totalCount;

    @Override
    public void initViews() {
        super.initViews();
        view_pager = findViewById(R.id.view_pager);
        ll_container = findViewById(R.id.ll_container);
        tv_go = findViewById(R.id.tv_go);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存，引导页打开状态
                AppSpUtil.saveValue("key_guide_page", true);
                //跳转登录页
                Intent intent = new Intent(GuidePageActivity.this, LoginTypeActivity.class);
                // Finishing after the start keeps the guide off the back stack, so Back from the
                // login screen does not return here.
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        //背景
        float roundSide = getResources().getDimension(R.dimen.dp44);
        // The corner size comes from the dp44 dimension; DrawableUtil builds the drawable from it
        // and the fixed colour.
        tv_go.setBackground(DrawableUtil.getDrawable(roundSide, Color.parseColor("#ff9d04")));

        //界面
        strImages = (List<String>) AppSpUtil.getDeSerialization("key_guide_page_list");

        //是否是缓存
        isCache = !(strImages == null || strImages.isEmpty());

        //数量
        if (isCache) {
            // A stored list decides the count, e.g. 5 stored addresses give 5 pages and 5 dots.
            totalCount = strImages.size();
        } else {
            // With nothing stored, the 3 bundled drawables give 3 pages.
            totalCount = drawableImages.length;
        }

        //数据初始化
        initData();
        // The adapter receives the list that initData has already filled, so initData must run
        // first.
        view_pager.setAdapter(new GuidePageAdapter(imageViews));
        view_pager.setOnPageChangeListener(this);
        // Starts on the first page, whose dot createView already marked as selected.
        view_pager.setCurrentItem(0);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Makes the status bar translucent and sets fits-system-windows to false on the root view
        // through StatusBarHelper.
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.setRootViewFitsSystemWindows(this, false);
    }

    //============>>>>>>>>> 数据处理

    private void initData() {
        // Builds dot i and page i together, so a dot's index always equals its page's index, which
        // setSelectView relies on.
        for (int i = 0; i < totalCount; i++) {
            ll_container.addView(createView(i));
            imageViews.add(createImageView(i));
        }
    }

    private View createView(int position) {
        View view = new View(this);
        // Each dot is dp10 square; every dot after the first gets a dp15 start margin, so the
        // spacing falls only between dots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp10), getResources().getDimensionPixelOffset(R.dimen.dp10));
        if (position != 0) {
            params.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp15));
        }
        view.setLayoutParams(params);
        // Only the first dot starts selected, matching the pager's first item.
        if (position == 0) {
            view.setBackground(selectDrawable());
        } else {
            view.setBackground(defaultDrawable());
        }
        return view;
    }

    private ImageView createImageView(int position) {
        ImageView imageView = new ImageView(this);
        // The image fills its page.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCache) {
            // In this branch position indexes strImages, which has totalCount entries;
            // ImageLoaderProxy loads that address into the view.
            ImageLoaderProxy.getInstance().displayImage(strImages.get(position), imageView, R.drawable.ic_load_img_error);
        } else {
            // Stays in range because in this branch totalCount equals drawableImages.length.
            imageView.setBackgroundResource(drawableImages[position]);
        }
        return imageView;
    }


    private void setSelectView(int position) {
        // Skips recolouring if the container view was not found.
        if (ll_container != null) {
            int childCount = ll_container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Walks every dot and gives the selected colour only to the one at position; e.g.
                // position 1 of 3 highlights dot 1 and resets dots 0 and 2.
                if (position == i) {
                    ll_container.getChildAt(i).setBackground(selectDrawable());
                } else {
                    ll_container.getChildAt(i).setBackground(defaultDrawable());
                }
            }
        }
        // The start button shows only on the last page: with 3 pages, position 2 shows it, and
        // positions 0 or 1 hide it with GONE so it takes no space.
        if (position == totalCount - 1) {
            tv_go.setVisibility(View.VISIBLE);
        } else {
            tv_go.setVisibility(View.GONE);
        }
    }

    private Drawable selectDrawable() {
        // Selected dot: dp10 corner size and colour #aaaaaa; each call builds a new drawable, so
        // no two dots share one.
        return DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp10), Color.parseColor("#aaaaaa"));
    }

    private Drawable defaultDrawable() {
        // Unselected dot: the same corner size with colour #f2f2f2, also built fresh on each call.
        return DrawableUtil.getDrawable(getResources().getDimension(R.dimen.dp10), Color.parseColor("#f2f2f2"));
    }

    //============>>>>>>>>>    监听回调

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change updates both the dot colours and the start button's visibility.
        setSelectView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //============>>>>>>>>>    基类必须

    @Override
    public int bindLayoutId() {
        return R.layout.activity_guide_page;
    }
}
