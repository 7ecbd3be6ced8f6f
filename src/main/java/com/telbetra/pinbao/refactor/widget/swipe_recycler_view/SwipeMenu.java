/*
 * Ordered list of one side's menu items; SwipeRecyclerView lays them out left to right in this
 * order and adds up their widths to get the menu's width.
 */
package com.telbetra.pinbao.refactor.widget.swipe_recycler_view;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行一侧的菜单：按加入顺序从左到右排列的菜单项
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }
}
