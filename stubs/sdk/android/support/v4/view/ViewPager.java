// Stand-in for the support library's ViewPager (android.support.v4.view): shows the current page of its adapter;
// a horizontal drag of more than half its width moves one page.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter mAdapter;
    private int mCurItem;
    private int mOffscreenPageLimit = 1;
    /** Pages now instantiated: {Integer position, Object item}. */
    private final ArrayList<Object[]> mItems = new ArrayList<Object[]>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();
    private OnPageChangeListener mListener;
    private float mDownX, mDownY;
    /** As in the library, a new adapter's pages are made at the first measure, not at once. */
    private boolean mFirstLayout = true;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (Object[] ii : mItems) {
                mAdapter.destroyItem(this, (Integer) ii[0], ii[1]);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            removeAllViews();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            if (!mFirstLayout) {
                populate();
            }
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // smoothScroll is ignored in this stub: the pager jumps to the page at once. The support
        // library animates the move when smoothScroll is true.
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        populate();
        requestLayout();
        if (changed) {
            if (mListener != null) {
                mListener.onPageSelected(item);
            }
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
                l.onPageSelected(item);
            }
        }
        // Each call reports a single onPageScrolled with zero offset, even when the page is
        // unchanged, and onPageScrollStateChanged is never called. The support library reports
        // offsets through the scroll, makes no call when the page stays the same, and signals the
        // dragging, settling and idle states.
        if (mListener != null) {
            mListener.onPageScrolled(item, 0, 0);
        }
        for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(mListeners)) {
            l.onPageScrolled(item, 0, 0);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenPageLimit = Math.max(1, limit);
        populate();
    }

    @Deprecated
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /** Taps go on to the pages; a horizontal drag past the touch slop is taken over by the pager. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        float dx = Math.abs(ev.getX() - mDownX);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unlike the support library, the pages do not follow the finger during the drag and fling
        // speed is ignored. Only the distance at release decides.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) > getWidth() / 2) {
            setCurrentItem(mCurItem + (ev.getX() < mDownX ? 1 : -1));
        }
        return true;
    }

    void dataSetChanged() {
        int count = mAdapter.getCount();
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            Object[] ii = mItems.get(i);
            int newPos = mAdapter.getItemPosition(ii[1]);
            if (newPos == PagerAdapter.POSITION_NONE || (Integer) ii[0] >= count) {
                mItems.remove(i);
                mAdapter.destroyItem(this, (Integer) ii[0], ii[1]);
            } else if (newPos >= 0) {
                ii[0] = newPos;
            }
        }
        mAdapter.finishUpdate(this);
        if (mCurItem >= count) {
            mCurItem = Math.max(0, count - 1);
        }
        populate();
        requestLayout();
    }

    /** Keeps the pages within the offscreen limit of the current one instantiated, as the library does. */
    void populate() {
        if (mAdapter == null) {
            return;
        }
        // A count that changed without notifyDataSetChanged is accepted here. The support
        // library's populate throws IllegalStateException in that case.
        int count = mAdapter.getCount();
        int first = Math.max(0, mCurItem - mOffscreenPageLimit);
        int last = Math.min(count - 1, mCurItem + mOffscreenPageLimit);
        mAdapter.startUpdate(this);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            Object[] ii = mItems.get(i);
            int pos = (Integer) ii[0];
            if (pos < first || pos > last) {
                mItems.remove(i);
                mAdapter.destroyItem(this, pos, ii[1]);
            }
        }
        Object primary = null;
        for (int pos = first; pos <= last; pos++) {
            Object[] found = null;
            for (Object[] ii : mItems) {
                if ((Integer) ii[0] == pos) {
                    found = ii;
                }
            }
            if (found == null) {
                found = new Object[]{pos, mAdapter.instantiateItem(this, pos)};
                mItems.add(found);
            }
            if (pos == mCurItem) {
                primary = found[1];
            }
        }
        if (primary != null) {
            mAdapter.setPrimaryItem(this, mCurItem, primary);
        }
        mAdapter.finishUpdate(this);
    }

    private Object[] infoForChild(View child) {
        for (Object[] ii : mItems) {
            if (mAdapter.isViewFromObject(child, ii[1])) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mFirstLayout) {
            mFirstLayout = false;
            populate();
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    /** The current page fills the pager; the others lie beside it, off screen. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object[] ii = mAdapter == null ? null : infoForChild(child);
            int offset = (ii == null ? mOffscreenPageLimit + 1 : (Integer) ii[0] - mCurItem) * w;
            child.layout(getPaddingLeft() + offset, getPaddingTop(), offset + w - getPaddingRight(),
                    b - t - getPaddingBottom());
        }
    }
}
