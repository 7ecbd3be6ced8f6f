/*
 * Carries the side and item index of a tapped menu item to OnItemMenuClickListener, and lets the
 * listener close the open menu through the SwipeRecyclerView that built it.
 */
package com.telbetra.pinbao.refactor.widget.swipe_recycler_view;

/**
 * 点击菜单时交给监听者：菜单方向（左侧 1，右侧 -1）、菜单项序号，并可关闭菜单
 */
public class SwipeMenuBridge {
    private final SwipeRecyclerView recyclerView;
    private final int direction;
    private final int position;

    SwipeMenuBridge(SwipeRecyclerView recyclerView, int direction, int position) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.position = position;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        recyclerView.closeMenu();
    }
}
