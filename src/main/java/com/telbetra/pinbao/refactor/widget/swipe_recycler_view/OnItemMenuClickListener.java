package com.telbetra.pinbao.refactor.widget.swipe_recycler_view;

/**
 * 侧滑菜单项点击
 */
public interface OnItemMenuClickListener {
    /**
     * @param menuBridge      被点的菜单（方向、菜单项序号，可关闭菜单）
     * @param adapterPosition 该行在 Adapter 中的位置
     */
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
