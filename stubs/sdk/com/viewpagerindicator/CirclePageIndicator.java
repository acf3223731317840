// Stand-in for viewpagerindicator's CirclePageIndicator (com.viewpagerindicator): one dot a page, the current one filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are ignored in this stub, so the radius and colors stay fixed, whereas the
        // library reads them from styled attributes.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom() + 1;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        float step = 3 * mRadius;
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getPaddingTop() + mRadius;
        for (int i = 0; i < count; i++) {
            boolean current = i == mViewPager.getCurrentItem();
            mPaint.setStyle(current ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(current ? 0xFFFFFFFF : 0xFFBBBBBB);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
