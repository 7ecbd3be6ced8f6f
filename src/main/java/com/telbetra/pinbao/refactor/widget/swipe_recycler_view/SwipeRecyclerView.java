/*
 * RecyclerView that slides a row sideways to show a menu painted in the gap it leaves. A
 * horizontal move past the touch slop goes to startDrag, which asks the SwipeMenuCreator for that
 * row's menus and records the row, its position and both menus as shared state. onTouchEvent then
 * moves the row within the menu widths and snaps it open or closed on release. An item decoration
 * paints the open side each frame from menuRects, and menuIndexAt uses the same rectangles to
 * hit-test taps. clearMenu drops that state after a close animation ends or when the row is
 * detached.
 */
package com.telbetra.pinbao.refactor.widget.swipe_recycler_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 支持侧滑菜单的 RecyclerView：横向拖动一行露出 SwipeMenuCreator 为该行创建的菜单（向左拖露出右侧菜单，
 * 向右拖露出左侧菜单），松手超过一半即展开；菜单项由本控件绘制，点击回调 OnItemMenuClickListener。
 * 点击别处或列表滚动时收起菜单。
 */
public class SwipeRecyclerView extends RecyclerView {
    /**
     * Sign matches the row's translation: a positive translation shows the left menu, a negative
     * one the right menu.
     */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnItemMenuClickListener menuClickListener;
    private final int touchSlop;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 当前露出菜单的一行及其菜单
    private View menuView;
    /**
     * Passed to the listener as adapterPosition; NO_POSITION whenever no menu is open.
     */
    private int menuPosition = NO_POSITION;
    /**
     * Rebuilt at every drag start and set to null by clearMenu; menuWidth counts a null menu as 0
     * wide.
     */
    private SwipeMenu leftMenu;
    private SwipeMenu rightMenu;

    /**
     * startDrag moves downX to the point where the drag began, so the row follows the finger from
     * there instead of jumping by the slop distance.
     */
    private float downX, downY;
    /**
     * The row's translation when the drag began; the finger's offset is added to it.
     */
    private float startTranslation;
    private boolean dragging;
    /**
     * Set when a touch outside an open menu closes it; the rest of that gesture is consumed, so it
     * neither scrolls the list nor reaches a row.
     */
    private boolean swallowing;
    /**
     * Menu item under the finger at ACTION_DOWN, or -1; a click fires only if the finger lifts on
     * that same item.
     */
    private int tapMenuIndex = -1;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ItemDecoration.onDraw runs before the children are drawn, so the menu lies underneath
        // the shifted row and shows only in the gap.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                drawMenu(c);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any scroll the user starts closes the open menu.
                if (newState == SCROLL_STATE_DRAGGING) {
                    closeMenu();
                }
            }
        });
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Views are recycled, so a leftover translation would show up on another row;
                // detaching the open row also drops its menu state.
                view.setTranslationX(0);
                if (view == menuView) {
                    clearMenu();
                }
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * 收起当前展开的菜单
     */
    public void closeMenu() {
        if (menuView == null) {
            return;
        }
        // The end action compares against this captured view: if another row took the menu, or a
        // drag began during the animation, the newer state is kept.
        View view = menuView;
        view.animate().translationX(0).setUpdateListener(a -> invalidate()).withEndAction(() -> {
            if (view == menuView && !dragging) {
                clearMenu();
            }
        }).start();
    }

    private void clearMenu() {
        menuView = null;
        menuPosition = NO_POSITION;
        leftMenu = null;
        rightMenu = null;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            // With a menu open, the whole gesture is intercepted so rows never get it. A touch on
            // a menu item is remembered for a click, and a touch anywhere else closes the menu and
            // swallows the gesture.
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragging = false;
                swallowing = false;
                tapMenuIndex = -1;
                if (menuView != null) {
                    tapMenuIndex = menuIndexAt(x, y);
                    if (tapMenuIndex < 0) {
                        closeMenu();
                        swallowing = true;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the child once startDrag accepts it.
                if (startDrag(x, y)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        // UP and CANCEL both end a gesture.
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (swallowing) {
            if (end) {
                swallowing = false;
            }
            return true;
        }
        if (tapMenuIndex >= 0) {
            // The direction comes from the sign of the translation, so a row shifted left reports
            // RIGHT_DIRECTION. Lifting the finger off the item skips the click, but the gesture is
            // still consumed.
            if (action == MotionEvent.ACTION_UP && menuIndexAt(e.getX(), e.getY()) == tapMenuIndex && menuClickListener != null) {
                int direction = menuView.getTranslationX() < 0 ? RIGHT_DIRECTION : LEFT_DIRECTION;
                menuClickListener.onItemClick(new SwipeMenuBridge(this, direction, tapMenuIndex), menuPosition);
            }
            if (end) {
                tapMenuIndex = -1;
            }
            return true;
        }
        // Reached when no child took the gesture, so the intercept path did not see the move; the
        // drag can start here as well.
        if (action == MotionEvent.ACTION_MOVE && !dragging && startDrag(e.getX(), e.getY())) {
            return true;
        }
        if (dragging && menuView != null) {
            if (action == MotionEvent.ACTION_MOVE) {
                // Example: startTranslation 0, downX 300, finger at 120 gives -180; with a 150 px
                // right menu the clamp to [-right width, left width] gives -150.
                float tx = startTranslation + e.getX() - downX;
                tx = Math.max(-menuWidth(rightMenu), Math.min(menuWidth(leftMenu), tx));
                menuView.setTranslationX(tx);
                invalidate();
            } else if (end) {
                dragging = false;
                float tx = menuView.getTranslationX();
                float target = 0;
                // Example: with a 200 px right menu, release at -120 is past 100 and snaps to
                // -200; release at -80 closes. Exactly half closes, because the test is strict.
                if (tx < 0 && -tx > menuWidth(rightMenu) / 2f) {
                    target = -menuWidth(rightMenu);
                } else if (tx > 0 && tx > menuWidth(leftMenu) / 2f) {
                    target = menuWidth(leftMenu);
                }
                if (target == 0) {
                    closeMenu();
                } else {
                    // Menu state is kept while opening; each animation frame invalidates so the
                    // decoration repaints the growing gap.
                    menuView.animate().translationX(target).setUpdateListener(a -> invalidate()).start();
                }
            }
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 横向拖动超过 touchSlop 且该方向有菜单时开始拖动这一行
     */
    private boolean startDrag(float x, float y) {
        float dx = x - downX, dy = y - downY;
        // A drag needs a creator and a move longer than the slop that is also more horizontal than
        // vertical; dx 20, dy 25 is rejected.
        if (dragging || swipeMenuCreator == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // Uses the row under the original touch point, not under the current finger.
        View child = findChildViewUnder(downX, downY);
        if (child == null) {
            return false;
        }
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION) {
            return false;
        }
        // The creator runs once per drag start, so menus can differ by position and by the time of
        // the drag.
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        swipeMenuCreator.onCreateMenu(left, right, position);
        // The drag only starts if the side it would reveal has items: moving left needs right-menu
        // items, moving right needs left-menu items.
        if ((dx < 0 && !right.hasMenuItems()) || (dx > 0 && !left.hasMenuItems())) {
            return false;
        }
        menuView = child;
        menuPosition = position;
        leftMenu = left;
        rightMenu = right;
        dragging = true;
        downX = x;
        startTranslation = child.getTranslationX();
        // Stops ancestor views from taking over the horizontal gesture while the row is being
        // dragged.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Sums the item widths; a null or empty menu gives 0.
     */
    private int menuWidth(SwipeMenu menu) {
        int width = 0;
        if (menu != null) {
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
        }
        return width;
    }

    /**
     * 露出的菜单里 (x, y) 处的菜单项序号，不在菜单上为 -1
     */
    private int menuIndexAt(float x, float y) {
        // getTop and getBottom are in this view's coordinates, the same space as the touch point,
        // and translation only shifts the row horizontally.
        if (menuView == null || y < menuView.getTop() || y > menuView.getBottom()) {
            return -1;
        }
        Rect[] rects = menuRects();
        for (int i = 0; i < rects.length; i++) {
            // Intervals are half-open, so a shared edge belongs to the item on its right.
            if (x >= rects[i].left && x < rects[i].right) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 当前露出一侧各菜单项所在的区域：右侧菜单贴着行的右边，左侧菜单贴着行的左边
     */
    private Rect[] menuRects() {
        // The side comes from the translation sign. Rectangles sit at their fully open positions
        // whatever the current translation, and drawMenu's clip reveals them step by step.
        float tx = menuView.getTranslationX();
        SwipeMenu menu = tx < 0 ? rightMenu : leftMenu;
        if (tx == 0 || menu == null) {
            return new Rect[0];
        }
        List<SwipeMenuItem> items = menu.getMenuItems();
        Rect[] rects = new Rect[items.size()];
        // Example: row right edge 1080 with right items 150 and 200 wide starts at 730, giving
        // [730,880) and [880,1080); a left menu starts at the row's left edge.
        int left = tx < 0 ? menuView.getRight() - menuWidth(menu) : menuView.getLeft();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            int top = menuView.getTop();
            int bottom = menuView.getBottom();
            if (item.getHeight() > 0) {
                // Example: row 100 to 300 with item height 80 gives top 160 and bottom 240.
                top = (top + bottom - item.getHeight()) / 2;
                bottom = top + item.getHeight();
            }
            rects[i] = new Rect(left, top, left + item.getWidth(), bottom);
            left += item.getWidth();
        }
        return rects;
    }

    private void drawMenu(Canvas c) {
        if (menuView == null || menuView.getTranslationX() == 0) {
            return;
        }
        float tx = menuView.getTranslationX();
        SwipeMenu menu = tx < 0 ? rightMenu : leftMenu;
        Rect[] rects = menuRects();
        c.save();
        // Clips to the uncovered strip: row right 1080 and tx -120 give x from 960 to 1080, so a
        // half-dragged menu shows only its exposed part.
        if (tx < 0) {
            c.clipRect(menuView.getRight() + tx, menuView.getTop(), menuView.getRight(), menuView.getBottom());
        } else {
            c.clipRect(menuView.getLeft(), menuView.getTop(), menuView.getLeft() + tx, menuView.getBottom());
        }
        for (int i = 0; i < rects.length; i++) {
            // menu is non-null here, because menuRects returns an empty array, and the loop does
            // not run, when the menu is null.
            SwipeMenuItem item = menu.getMenuItems().get(i);
            Drawable background = item.getBackground();
            if (background != null) {
                background.setBounds(rects[i]);
                background.draw(c);
            }
            if (item.getText() != null) {
                textPaint.setColor(item.getTextColor());
                // Converts the item's sp size to pixels with the current display metrics on every
                // draw.
                textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.getTextSize(), getResources().getDisplayMetrics()));
                // ascent is negative and descent positive, so subtracting their average puts the
                // glyphs' middle on the rectangle's centre line.
                float baseline = rects[i].exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
                c.drawText(item.getText(), rects[i].exactCenterX(), baseline, textPaint);
            }
        }
        c.restore();
    }
}
