package com.telbetra.pinbao.refactor.widget.swipe_recycler_view;

/**
 * 为列表的一行创建侧滑菜单：往 leftMenu / rightMenu 里加菜单项，不加则该侧没有菜单
 */
public interface SwipeMenuCreator {
    /**
     * @param position 该行在 Adapter 中的位置
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
