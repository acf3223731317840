/*
 * Runs the home screen, where a bottom radio bar switches between three tab fragments. Each
 * fragment is created on its first visit and after that only hidden and shown, so it keeps its
 * state. The tabs array and currentTab are shared by onCheckedChanged, showTab, onRestart and
 * onActivityResult. A user who picks the third tab without a loaded access token is sent to
 * LoginActivity, and a successful login result opens that tab. The fragments report message counts
 * back to the toolbar badge.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.fragment.MainFragment;
import com.solveria.android.fragment.MineFragment;
import com.solveria.android.fragment.PostFragment;

/**
 * The main screen: home, send and mine tabs switched by show/hide from the bottom bar.
 */
public class MainActivity extends BaseActivity implements MainFragment.OnFragmentInteractionListener,
        PostFragment.OnFragmentInteractionListener, MineFragment.OnFragmentInteractionListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Marks the login request, so onActivityResult can tell its answer from any other result.
     */
    private static final int REQUEST_LOGIN = 1;
    /**
     * TAB_IDS, TAB_TAGS and tabs use the same index: 0 home, 1 post, 2 mine.
     */
    private static final int[] TAB_IDS = {R.id.rb_main, R.id.rb_post, R.id.rb_mine};
    private static final String[] TAB_TAGS = {MainFragment.MAIN_TAG, "post", "mine"};
    ImageView centerButton;
    private RadioGroup bottomBar;
    private final Fragment[] tabs = new Fragment[3];
    /**
     * Stays -1 until the first showTab, which is why showTab checks it before hiding anything.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolbarTitleResId(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        findViewById(R.id.toolbar_back).setVisibility(View.GONE);
        // The badge starts at zero until a fragment reports a count through onCountChanged.
        showMessageBadge();
        setMessageNumber(0);
        setMessageClickListener(new OpenMessageListener(this));
        centerButton = (ImageView) findViewById(R.id.iv_main_center);
        ((RadioButton) findViewById(R.id.rb_post)).setOnCheckedChangeListener(new ImageToggleListener(this));
        bottomBar = (RadioGroup) findViewById(R.id.rg_main);
        bottomBar.setOnCheckedChangeListener(this);
        // The bar listener is already set here, so the check() inside showTab fires
        // onCheckedChanged for rb_main, which is ignored because currentTab is already 0.
        showTab(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The i != currentTab test absorbs the callbacks that showTab's own check() and the
            // revert below fire, so they never start a second transaction.
            if (TAB_IDS[i] == checkedId && i != currentTab) {
                // the mine tab needs a signed-in user
                if (i == 2 && !loadAccessToken()) {
                    // Turns the bar back to the tab still shown; the callback this fires matches
                    // currentTab and is skipped.
                    bottomBar.check(TAB_IDS[currentTab]);
                    startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
                } else {
                    showTab(i);
                }
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.hide(tabs[currentTab]);
        }
        // A missing fragment is created and added under its tag. Later visits only show it, so its
        // view and data stay.
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? MainFragment.newInstance("", "")
                    : index == 1 ? PostFragment.newInstance("", "") : MineFragment.newInstance("", "");
            ft.add(R.id.main_content, tabs[index], TAB_TAGS[index]);
        } else {
            ft.show(tabs[index]);
        }
        ft.commit();
        // currentTab is updated before check() so that the callback check() fires sees the same
        // index and does nothing.
        currentTab = index;
        bottomBar.check(TAB_IDS[index]);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // the mine tab's login gate holds on the way back too (after a logout in the settings)
        if (currentTab == 2 && !loadAccessToken()) {
            showTab(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login started from the mine tab's gate leads here; a cancelled login leaves the
        // current tab as it is.
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN_SUCCESS) {
            showTab(2);
        }
    }

    @Override
    public void onBackPressed() {
        // a second Back while the hint is still showing leaves the app
        if (getToastHelper().isShowing()) {
            exit();
        } else {
            getToastHelper().show("再按一次退出程序");
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
    }

    @Override
    public void onCountChanged(int count) {
        // Fragments push their unread count here, and it goes to the toolbar badge.
        setMessageNumber(count);
    }
}
