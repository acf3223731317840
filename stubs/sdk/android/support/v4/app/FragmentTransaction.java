// Stand-in for the support library's FragmentTransaction (android.support.v4.app): records operations, run by its FragmentManager.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTransaction {
    private static final int ADD = 1, REPLACE = 2, REMOVE = 3, SHOW = 4, HIDE = 5;

    private final FragmentManager mManager;
    private final ArrayList<Object[]> mOps = new ArrayList<Object[]>();
    private boolean mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    private FragmentTransaction op(int cmd, Fragment fragment, int containerId, String tag, ViewGroup container) {
        mOps.add(new Object[]{cmd, fragment, containerId, tag, container});
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, fragment, 0, tag, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, fragment, containerViewId, null, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, fragment, containerViewId, tag, null);
    }

    /** Adds into the given container view (used by FragmentPagerAdapter for its pager). */
    FragmentTransaction add(ViewGroup container, Fragment fragment, String tag) {
        return op(ADD, fragment, container.getId(), tag, container);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(REPLACE, fragment, containerViewId, null, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, fragment, containerViewId, tag, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, fragment, 0, null, null);
    }

    public FragmentTransaction show(Fragment fragment) {
        return op(SHOW, fragment, 0, null, null);
    }

    public FragmentTransaction hide(Fragment fragment) {
        return op(HIDE, fragment, 0, null, null);
    }

    /** Runs on the next main-looper turn (or earlier, at executePendingTransactions or the activity's start). */
    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.enqueue(this);
        // This is always 0 here. The support library returns the back stack entry id when
        // addToBackStack was called, and a negative number otherwise.
        return 0;
    }

    public void commitNow() {
        mCommitted = true;
        run();
    }

    void run() {
        for (Object[] o : mOps) {
            Fragment f = (Fragment) o[1];
            switch ((Integer) o[0]) {
                case REPLACE:
                    for (Fragment old : new ArrayList<Fragment>(mManager.mAdded)) {
                        if (old.mContainerId == (Integer) o[2] && old != f) {
                            mManager.removeFragment(old);
                        }
                    }
                    // fall through: then add
                case ADD:
                    // The container id and tag are overwritten without a check. The support
                    // library throws IllegalStateException when a transaction gives a fragment a
                    // tag or container id that differs from the one it already has.
                    f.mContainerId = (Integer) o[2];
                    f.mContainer = (ViewGroup) o[4];
                    if (o[3] != null) {
                        f.mTag = (String) o[3];
                    }
                    mManager.addFragment(f);
                    break;
                case REMOVE:
                    mManager.removeFragment(f);
                    break;
                default:
                    mManager.showFragment(f, (Integer) o[0] == SHOW);
            }
        }
    }
}
