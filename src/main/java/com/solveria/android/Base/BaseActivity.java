/*
 * Base activity that places every subclass layout under a shared toolbar, reports resume and pause
 * to MobclickAgent, and restores the saved access token into MyApplication on creation.
 * setContentView(int) builds a vertical LinearLayout with the inflated toolbar on top and a
 * FrameLayout holding the subclass content below it. Only after that call do the title, menu and
 * message-badge helpers have views to act on. The token comes from JSON in the "account"
 * preferences file, and clearAccessToken empties that whole file.
 */
package com.solveria.android.Base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solveria.android.AppConstants;
import com.solveria.android.R;
import com.solveria.android.ToastHelper;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.view.MyApplication;

public class BaseActivity extends AppCompatActivity {

    private ToastHelper toastHelper;
    private Toolbar toolbar;
    private TextView titleView;
    private TextView menuView;
    private FrameLayout contentContainer;
    private RelativeLayout messageLayout;
    private TextView messageNumView;
    /**
     * Set to true by showMessageBadge; it is package-visible, so other classes in this package can
     * read it directly.
     */
    boolean messageVisible = false;


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once super.onCreate returns in a subclass, MyApplication.accessToken is already filled
        // from preferences whenever a token string is stored.
        loadAccessToken();
        toastHelper = new ToastHelper(this);
    }

    public void onDataReady() {

    }

    public ToastHelper getToastHelper() {
        return toastHelper;
    }

    /**
     * 开启主界面动作栏
     */
    private void setupToolbar() {
        // Called from setContentView right after setSupportActionBar, so this configures the new
        // toolbar; the up arrow it enables arrives in onOptionsItemSelected as android.R.id.home.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(R.drawable.ic_back); //图标
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * 设置标栏题
     */
    public void setToolbarTitle(String title) {
        // titleView, menuView and the badge views stay null until setContentView(int) has run, so
        // calling these setters earlier throws a NullPointerException.
        titleView.setText(title);
    }

    public void setToolbarTitleResId(int resId) {
        titleView.setText(resId);
    }

    public void setMenuText(String text) {
        menuView.setText(text);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        menuView.setOnClickListener(listener);
    }

    public TextView getMenuView() {
        return menuView;
    }


    @Override
    public void setContentView(int layoutResID) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        contentContainer = new FrameLayout(this);
        FrameLayout.LayoutParams rlParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.setLayoutParams(rlParam);
        // Content is drawn over the fragmentcolor background wherever the inflated layout is
        // transparent.
        contentContainer.setBackgroundColor(getResources().getColor(R.color.fragmentcolor));

        // Passing contentContainer as parent without attaching lets the layout's root LayoutParams
        // resolve as FrameLayout params before it is added below.
        View contentView = getLayoutInflater().inflate(layoutResID, contentContainer, false); //内容（FrameLayout布局）
        View toolbarView = getLayoutInflater().inflate(R.layout.toolbar, null, false); //标题栏
        toolbar = (Toolbar) toolbarView.findViewById(R.id.toolbar);
        titleView = (TextView) toolbarView.findViewById(R.id.toolbar_title);
        menuView = (TextView) toolbarView.findViewById(R.id.toolbar_menu);
        messageLayout = (RelativeLayout) toolbarView.findViewById(R.id.rl_message_toolbar);
        messageNumView = (TextView) toolbarView.findViewById(R.id.message_num_toolbar);
        setSupportActionBar(toolbar);
        setupToolbar();
        // An empty title keeps the action bar's own title blank; the visible title comes from
        // titleView through setToolbarTitle.
        setTitle("");
        layout.addView(toolbarView);
        contentContainer.addView(contentView);
        layout.addView(contentContainer); //添加到线性布局（LinearLayout）
        // This resolves to the View overload of setContentView, not this int overload, so there is
        // no recursion.
        setContentView(layout);
    }

    protected void showMessageBadge() {
        messageLayout.setVisibility(View.VISIBLE);
        messageVisible = true;
    }

    protected void hideMessageBadge() {
        // INVISIBLE keeps the badge's space in the toolbar, unlike GONE, which setMessageNumber
        // uses for the count.
        messageLayout.setVisibility(View.INVISIBLE);
    }

    protected void setMessageNumber(int number) {
        // Zero hides the count entirely: setMessageNumber(0) removes the number, while
        // setMessageNumber(3) shows "3". Negative values are shown as written.
        if (number == 0) {
            messageNumView.setVisibility(View.GONE);
        } else {
            messageNumView.setVisibility(View.VISIBLE);
            messageNumView.setText(String.valueOf(number));
        }
    }

    protected void setMessageClickListener(View.OnClickListener listener) {
        messageLayout.setOnClickListener(listener);
    }


    protected void exit() {
        finish();
    }

    protected void onViewReady() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow only finishes this activity; it does not navigate to a parent
            // screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Returns true whenever a token string is stored. The JSON is parsed only when
     * MyApplication.accessToken is null, so a token already held in memory is kept as it is.
     */
    public boolean loadAccessToken() {
        SharedPreferences sp = getSharedPreferences(AppConstants.PREF_ACCOUNT, MODE_PRIVATE);
        String tokenJson = sp.getString("access_token", null);
        boolean hasAccessToken = false;
        if (tokenJson != null) {
            if (MyApplication.accessToken == null) {
                Gson gson = new Gson();
                MyApplication.accessToken = gson.fromJson(tokenJson, AccessToken.class);
            }
            hasAccessToken = true;
        }
        return hasAccessToken;
    }

    public void clearAccessToken() {
        SharedPreferences sp = getSharedPreferences(AppConstants.PREF_ACCOUNT, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in the "account" file, not just access_token, and apply writes
        // asynchronously. MyApplication.accessToken is not changed here.
        editor.clear();
        editor.apply();
    }

    /**
     * Checks only EditText views, in argument order, and stops at the first empty one, showing
     * that view's tag as the toast text. A checked field therefore needs a String tag, because any
     * other tag type makes the cast throw. Whitespace-only text counts as filled, and passing no
     * views returns true.
     */
    public boolean validateInputs(View... views) {
        boolean allAreValid = true;
        for (View v : views) {
            if (v instanceof EditText) {
                if (((EditText) v).getText().toString().equals("") || ((EditText) v).getText() == null) {
                    Toast.makeText(BaseActivity.this, (String) v.getTag(), Toast.LENGTH_SHORT).show();
                    allAreValid = false;
                    break;
                }
            }
        }
        return allAreValid;
    }

}
