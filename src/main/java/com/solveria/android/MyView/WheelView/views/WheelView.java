/*
 * Draws a vertical wheel by rebuilding its child views around currentItem whenever the adapter,
 * the visible count or the index changes. Touch drags are turned into whole-item steps that go
 * through setCurrentItem. That method clamps the index and notifies change listeners, and scroll
 * listeners bracket any drag that moved the wheel.
 */
package com.solveria.android.MyView.WheelView.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.solveria.android.MyView.WheelView.adapters.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮盘：显示以当前项为中心的 visibleItems 项，上下拖动切换当前项
 */
public class WheelView extends LinearLayout {

    private WheelTextAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    /**
     * Y of the last point a step was counted from. It advances by whole item heights, so leftover
     * movement carries into later moves.
     */
    private float lastY;
    private boolean scrolling;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setViewAdapter(WheelTextAdapter viewAdapter) {
        adapter = viewAdapter;
        showItems();
    }

    public WheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps to the list: on a five-item list, 7 becomes 4 and -1 becomes 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        int old = currentItem;
        currentItem = index;
        showItems();
        if (old != index) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Clears the adapter's recorded labels so they match only the views added below.
        adapter.getItemViews().clear();
        // Places currentItem in the middle slot. With 5 visible items and currentItem 0, i runs
        // from -2 to 2, and slots -2 and -1 get blank views. With an even count such as 4, i runs
        // from -2 to 1, so the current item sits in the third slot.
        for (int i = currentItem - visibleItems / 2; i < currentItem - visibleItems / 2 + visibleItems; i++) {
            View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, this) : new View(getContext());
            // Zero height with weight 1 gives every slot an equal share of the wheel's height.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // One item is the view height divided by visibleItems, or 40dp before layout has
                // given the view a height.
                float itemHeight = getHeight() > 0 ? (float) getHeight() / visibleItems
                        : 40 * getResources().getDisplayMetrics().density;
                // Truncates toward zero: with 100px items, a 250px drag down gives 2 steps and a
                // 90px drag gives 0.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    lastY += steps * itemHeight;
                    // Dragging down gives positive steps and moves to earlier items.
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Returns true for every event so the wheel keeps receiving the rest of the gesture.
        return true;
    }
}
