// Stand-in for the support library's AppCompatActivity (android.support.v7.app): its Toolbar becomes the platform action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    /** The theme has no action bar, so the platform Activity.setActionBar shows the title and the home button. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        mActionBar = toolbar == null ? null : new ActionBar(getActionBar());
    }

    public ActionBar getSupportActionBar() {
        // Null until setSupportActionBar runs. The support library also gives the theme's own bar.
        return mActionBar;
    }
}
