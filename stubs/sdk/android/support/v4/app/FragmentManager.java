// Stand-in for the support library's FragmentManager (android.support.v4.app): moves an activity's fragments through their lifecycle.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mActivity;
    final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
    final ArrayList<FragmentTransaction> mPending = new ArrayList<FragmentTransaction>();
    final ArrayList<Fragment> mRequests = new ArrayList<Fragment>();
    int mState = Fragment.INITIALIZING;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };

    FragmentManager(FragmentActivity activity) {
        mActivity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mAdded.get(i).mTag)) {
                return mAdded.get(i);
            }
        }
        return null;
    }

    /** Runs every committed transaction now; commit() otherwise runs them on the next main-looper turn. */
    public boolean executePendingTransactions() {
        // Calls from another thread or from inside a running transaction are not refused in this
        // stub. The support library throws IllegalStateException in both cases.
        mHandler.removeCallbacks(mExecCommit);
        boolean didSomething = false;
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
            didSomething = true;
        }
        return didSomething;
    }

    void enqueue(FragmentTransaction transaction) {
        // Committing after the activity has saved its state is accepted here. The support
        // library's commit throws IllegalStateException then, and only commitAllowingStateLoss
        // goes through.
        mPending.add(transaction);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        f.mFragmentManager = this;
        f.mAdded = true;
        mAdded.add(f);
        moveToState(f, mState);
        if (f.mHasMenu) {
            mActivity.invalidateOptionsMenu();
        }
    }

    void removeFragment(Fragment f) {
        mAdded.remove(f);
        moveToState(f, Fragment.INITIALIZING);
        f.mAdded = false;
        if (f.mHasMenu) {
            mActivity.invalidateOptionsMenu();
        }
    }

    void showFragment(Fragment f, boolean show) {
        if (f.mHidden != show) {
            return;
        }
        f.mHidden = !show;
        if (f.mView != null) {
            f.mView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (f.mHasMenu) {
            mActivity.invalidateOptionsMenu();
        }
        f.onHiddenChanged(!show);
    }

    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            moveToState(f, state);
        }
    }

    void moveToState(Fragment f, int state) {
        while (f.mState < state) {
            switch (f.mState) {
                case Fragment.INITIALIZING:
                    f.mActivity = mActivity;
                    f.onAttach((Context) mActivity);
                    f.onCreate(null);
                    ViewGroup container = f.mContainer;
                    if (container == null && f.mContainerId != 0) {
                        container = (ViewGroup) mActivity.findViewById(f.mContainerId);
                        if (container == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                        }
                    }
                    f.mContainer = container;
                    f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
                    if (f.mView != null) {
                        if (container != null) {
                            container.addView(f.mView);
                        }
                        if (f.mHidden) {
                            f.mView.setVisibility(View.GONE);
                        }
                        f.onViewCreated(f.mView, null);
                    }
                    f.onActivityCreated(null);
                    f.mState = Fragment.CREATED;
                    break;
                case Fragment.CREATED:
                    f.onStart();
                    f.mState = Fragment.STARTED;
                    break;
                default:
                    f.onResume();
                    f.mState = Fragment.RESUMED;
            }
        }
        while (f.mState > state) {
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    f.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    f.mState = Fragment.CREATED;
                    break;
                default:
                    f.onDestroyView();
                    if (f.mView != null && f.mContainer != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
                    f.mState = Fragment.INITIALIZING;
            }
        }
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            if (f.mHasMenu && !f.mHidden && f.mState > Fragment.INITIALIZING) {
                f.onCreateOptionsMenu(menu, inflater);
                show = true;
            }
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            if (f.mHasMenu && !f.mHidden && f.onOptionsItemSelected(item)) {
                return true;
            }
        }
        return false;
    }
}
