/*
 * ViewPager whose touch interception is off by default, so touches go to its children until
 * setScrollable(true) hands interception back to ViewPager.
 */
package com.solveria.android.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollableViewPager extends ViewPager {
	private boolean scrollable = false;
	
	public ScrollableViewPager(Context context) {
		super(context);
	}

	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Returns the value it just stored.
	 */
	public boolean setScrollable(boolean scrollable){
		this.scrollable = scrollable;
		return this.scrollable;
	}
	
	private boolean getScrollable(){
		return scrollable;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While not scrollable this always reports no interception.
		return this.getScrollable() ? super.onInterceptTouchEvent(ev) : false;
	}

}
