/*
 * Screen built from activity_test that watches its app bar's scroll offset and sets a centre label
 * when the bar reaches fully expanded or fully collapsed. The state field remembers the last
 * extreme reached, so the label is rewritten only on a change between those two. Offsets in
 * between leave both the state and the label unchanged.
 */
package com.telbetra.pinbao.refactor.ui;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.telbetra.library.base.activity.BaseActivity;
import com.telbetra.pinbao.R;

public class TestActivity extends BaseActivity {
    /**
     * Starts as EXPANDED, so the first callback at offset 0 does not set the label; its first text
     * comes from the layout.
     */
    private int state = CollapsingToolbarLayoutState.EXPANDED;

    public interface CollapsingToolbarLayoutState {
        int EXPANDED = 0;   // 展开状态
        int COLLAPSED = 1;  // 折叠状态
        int INTERNEDIATE = 2;  // 中间状态
    }

    @Override
    public void initViews() {
        super.initViews();
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        TextView tvMiddle = (TextView) findViewById(R.id.tv_middle);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded. Collapsing gives negative offsets, so the
                // absolute value is compared with the total scroll range. With a range of 300, an
                // offset of -300 counts as collapsed, while -120 matches neither branch.
                if (verticalOffset == 0) {  // 展开状态
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        tvMiddle.setText("标题展开");
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {  // 折叠状态
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        tvMiddle.setText("标题折叠");
                    }
                }
            }
        });
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_test;
    }
}
