/*
 * Supplies text item views to WheelView. Subclasses give the item count and the label for each
 * index, and getItem inflates a row, fills its TextView and records it. WheelView clears the
 * recorded list before each redraw, so the list always holds the labels currently on screen.
 */
package com.solveria.android.MyView.WheelView.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮盘文字项适配器：当前项用大字号，其余用小字号
 */
public abstract class WheelTextAdapter {

    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    /**
     * Fixed at construction, so getItem enlarges this index no matter where the wheel has moved
     * since.
     */
    private final int currentIndex;
    private final int maxTextSize;
    private final int minTextSize;
    /**
     * Holds the TextViews, not the inflated root rows.
     */
    private final ArrayList<View> itemViews = new ArrayList<View>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                               int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * @return 轮盘正在显示的文字项
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }

    public View getItem(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        // An id of 0 means the inflated layout is itself the TextView. Any other id must name a
        // TextView inside it, or the cast fails.
        TextView text = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        text.setText(getItemText(index));
        // TextView.setTextSize takes scaled pixels, so these sizes are sp values.
        text.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        itemViews.add(text);
        return view;
    }
}
