// Stand-in for the support library's ActionBar (android.support.v7.app): wraps the platform action bar of the activity's Toolbar.
package android.support.v7.app;

/**
 * Concrete here and forwards each call to the platform bar, unlike the support library's abstract
 * ActionBar.
 */
public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        mBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(int resId) {
        mBar.setHomeAsUpIndicator(resId);
    }

    public void setTitle(CharSequence title) {
        mBar.setTitle(title);
    }

}
