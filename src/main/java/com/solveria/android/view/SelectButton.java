/*
 * CompoundButton subclass that adds no behaviour; its four constructors pass straight to the
 * matching superclass ones, and the four-argument one is marked for Lollipop because that
 * superclass constructor exists only from that API level.
 */
package com.solveria.android.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SelectButton extends CompoundButton {
	public SelectButton(Context context) {
		super(context);
	}

	public SelectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi	(Build.VERSION_CODES.LOLLIPOP)
	public SelectButton(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
}
