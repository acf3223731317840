/*
 * Callbacks around a touch drag that moved a WheelView by at least one item.
 */
package com.solveria.android.MyView.WheelView.views;

/**
 * 轮盘拖动开始与结束
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
