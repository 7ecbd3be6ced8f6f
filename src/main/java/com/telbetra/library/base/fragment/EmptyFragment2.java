/*
 * Reuses the parent's text, image and click handling on a different fixed layout.
 */
package com.telbetra.library.base.fragment;

import com.telbetra.library.R;

/**
 * 多状态视图：没有数据的另一种样式，只有图片和固定文字，不可重试
 */
public class EmptyFragment2 extends EmptyFragment {

    @Override
    protected int bindLayoutId() {
        return R.layout.fragment_empty2;
    }
}
