// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh.library): a vertical pull past the list's edge calls the refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader, mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private float mDownY;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mHeader.setText(label);
            mFooter.setText(label);
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mFooter = new TextView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setVisibility(VISIBLE);
        for (TextView v : new TextView[]{mHeader, mFooter}) {
            v.setGravity(android.view.Gravity.CENTER);
            v.setVisibility(GONE);
        }
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    /** Refreshes as a pull from the start would (from the end when the mode is PULL_FROM_END), calling the listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * The doScroll flag is ignored in this stub; in the library it decides whether the header
     * scrolls into view while refreshing.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            refresh(mMode != Mode.PULL_FROM_END);
        }
    }

    private void refresh(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** A drag of more than a fifth of the height, down at the list's top or up at its end, refreshes. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In this stub only the distance between press and release counts: a release after a drag
        // of over a fifth of the height refreshes. The library instead moves the header with the
        // finger and refreshes once it has been pulled past the header's size.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing && isEnabled()) {
            float dy = ev.getY() - mDownY;
            float threshold = Math.max(getHeight() / 5f, 1);
            if (dy > threshold && mMode.permitsPullFromStart() && !canScroll(-1)) {
                refresh(true);
            } else if (-dy > threshold && mMode.permitsPullFromEnd() && !canScroll(1)) {
                refresh(false);
            }
        }
        return handled;
    }

    private boolean canScroll(int direction) {
        return mRefreshableView instanceof AbsListView ? ((AbsListView) mRefreshableView).canScrollList(direction)
                : mRefreshableView.canScrollVertically(direction);
    }
}
