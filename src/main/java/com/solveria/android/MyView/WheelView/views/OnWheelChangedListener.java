/*
 * Callback fired by WheelView after its current item changes to a different index.
 */
package com.solveria.android.MyView.WheelView.views;

/**
 * 轮盘当前项改变
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
