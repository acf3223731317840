/*
 * Launch screen that chooses between a first-run screen and an optional five-second splash
 * advertisement before MainActivity. When the stored lastVersion differs from the current version
 * name, it records the new version, starts FirstTimeAvtivity, and finishes itself when that screen
 * returns. Otherwise it starts BannerAdTask to refresh the cached type-2 banner in BannerDao, and
 * 500 ms later showBannerAd shows whatever banner is cached at that moment. The ad tap, the skip
 * button and the timeout each lead to the next screen through the shared handler and mainRunnable,
 * and onDestroy clears both.
 */
package com.solveria.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.activities.FirstTimeAvtivity;
import com.solveria.android.activities.MainActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.Banner;
import com.solveria.android.bean.GetBannerAdOutput;
import com.solveria.android.bean.request.GetBannerAdInput;
import com.solveria.android.dao.BannerDao;
import com.solveria.android.task.ContextTask;

public class LaunchActivity extends AppCompatActivity {
    private ImageView splashImage;
    private FrameLayout launchLayout;
    private LaunchActivity.BannerAdTask bannerTask;
    private ImageView logoImage;
    private TextView versionText;
    private String lastVersion;
    private String currentVersion;
    private SharedPreferences prefs;
    private static final int REQUEST_CODE_FIRST_TIME = 0;
    private Button skipButton;
    /**
     * Package-visible so that BannerClickListener and SkipClickListener can cancel the pending
     * mainRunnable before they start their own screen.
     */
    Handler handler = new Handler();
    /**
     * BannerAdTask sets this to false when it stores the first banner into an empty cache. If that
     * happens before showBannerAd runs, the banner just fetched is not shown on this launch.
     */
    private boolean canShowAd = true;
    private CountDownTimer skipTimer;

    Runnable mainRunnable = new MainActivityStarter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        splashImage = (ImageView) findViewById(R.id.iv_launch_iv);
        logoImage = (ImageView) findViewById(R.id.imageView2);
        versionText = (TextView) findViewById(R.id.tv_version);
        launchLayout = (FrameLayout) findViewById(R.id.iv_launch);
        skipButton = (Button) findViewById(R.id.bt_launch);
        prefs = getSharedPreferences(AppConstants.PREF_USER, MODE_PRIVATE);
        // The empty default differs from any non-empty version name, so a fresh install takes the
        // first-run branch.
        lastVersion = prefs.getString("lastVersion", "");
        currentVersion = CommonUtils.getVersionName(this);
        versionText.setText("V" + currentVersion);
        if (!lastVersion.equals(currentVersion)) {
            // commit writes synchronously, so the version is already stored when the first-run
            // screen opens, and the next launch takes the ad branch.
            prefs.edit().putString("lastVersion", currentVersion).commit(); //将当前版本号写入Preferences
            startActivityForResult(new Intent(this, FirstTimeAvtivity.class), REQUEST_CODE_FIRST_TIME);
        } else {
            bannerTask = new LaunchActivity.BannerAdTask(this);
            bannerTask.execute("");
            // showBannerAd reads the cache as it stands after 500 ms, whether or not BannerAdTask
            // has finished by then.
            handler.postDelayed(new ShowBannerAdRunnable(this), 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Any result from the first-run screen, including a cancel, finishes the launch
            // screen; MainActivity is not started from here.
            case REQUEST_CODE_FIRST_TIME:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    final void showBannerAd() {
        BannerDao bannerDao = new BannerDao(this);
        // Both conditions must hold: a cached type-2 banner exists and canShowAd is still true.
        // Otherwise the app goes straight to MainActivity with no splash.
        if (bannerDao.countBannersOfType(2) > 0 && canShowAd) {
            Banner banner = bannerDao.getSecondaryBanner();
            com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(this);
            bitmapUtils.display(splashImage, banner.getPicPath());
            // If no drawable is in place right after display returns, the splash is skipped and
            // mainRunnable runs at once instead of showing an empty image.
            if (splashImage.getDrawable() != null) {
                AlphaAnimation alphaAnimationShow = new AlphaAnimation(0.5f, 1.0f);
                alphaAnimationShow.setDuration(500);
                AlphaAnimation alphaAnimationHidden = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimationHidden.setDuration(300);
                logoImage.setAnimation(alphaAnimationHidden);
                launchLayout.setAnimation(alphaAnimationShow);
                logoImage.setVisibility(View.GONE);
                versionText.setVisibility(View.GONE);
                launchLayout.setVisibility(View.VISIBLE);
                // Counts 5000 ms in 1000 ms steps only to update the skip label, matching the 5000
                // ms mainRunnable delay posted below; finishing the timer starts nothing.
                skipTimer = new SkipCountDownTimer(5000, 1000).start();
            /*点击广告打开广告链接*/
                if (!TextUtils.isEmpty(banner.getLink())) {
                    // The ad image becomes clickable only when the banner has a non-empty link.
                    splashImage.setOnClickListener(new BannerClickListener(this, banner));


                }
            /*跳过广告按钮*/
                skipButton.setOnClickListener(new SkipClickListener(this));
            /*5秒后将用户重定向到主页面*/
                handler.postDelayed(mainRunnable, 5000);
            } else {
                mainRunnable.run();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping this reference does not stop a task that is already running.
        bannerTask = null;
        // Leaving before the ad ends starts no main screen later.
        handler.removeCallbacksAndMessages(null);
        if (skipTimer != null) {
            // Cancelling stops further onTick calls from writing to the destroyed screen's button.
            skipTimer.cancel();
        }
    }


    class SkipCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 3999 ms remaining shows "(3)".
            skipButton.setText("跳过广告" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Fetches type-2 banners from AppApi in the background and keeps at most one of them, the
     * first item of the response, in BannerDao.
     */
    class BannerAdTask extends ContextTask<String, GetBannerAdOutput> {

        public BannerAdTask(Context context) {
            super(context);
        }

        @Override
        protected GetBannerAdOutput doInBackground(String... params) throws Exception {
            AppApi appApi = new AppApi();
            GetBannerAdInput input = new GetBannerAdInput();
            input.setType(2);
            return appApi.getBanners(input);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
        }

        @Override
        protected void onSuccess(GetBannerAdOutput result) {
            // A status of 0 leaves the cache untouched. For any other status, an empty list
            // deletes the cached type-2 banner, so no ad shows on the next launch.
            if (result.getStatus() != 0) {
                if (result.getData().size() > 0) {
                    //只保存一个Banner
                    BannerDao dao = new BannerDao(LaunchActivity.this);
                    if (dao.countBannersOfType(2) > 0) {
                        // Replaces the cached banner when either its picture path or its link
                        // differs from the first fetched item; for example, the same picture with
                        // a new link is still replaced. The link comparison is null-safe through
                        // TextUtils.equals.
                        if (!dao.getSecondaryBanner().getPicPath().equals(result.getData().get(0).getPicPath()) || !TextUtils.equals(dao.getSecondaryBanner().getLink(), result.getData().get(0).getLink())) {
                            dao.deleteBanners(2);
                            dao.addBanner(result.getData().get(0), 2);
                            ImageView iv_logo = new ImageView(LaunchActivity.this);
                            com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(LaunchActivity.this);
                            // The ImageView is never attached to the screen; displaying into it
                            // only makes BitmapUtils load the picture through its cache ahead of a
                            // later launch.
                            bitmapUtils.display(iv_logo, result.getData().get(0).getPicPath());
                        }
                    } else if (dao.countBannersOfType(2) == 0) {
                        canShowAd = false;
                        dao.addBanner(result.getData().get(0), 2);
                        ImageView iv_logo = new ImageView(LaunchActivity.this);
                        com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(LaunchActivity.this);
                        bitmapUtils.display(iv_logo, result.getData().get(0).getPicPath());
                    }

                } else {
                    new BannerDao(LaunchActivity.this).deleteBanners(2);
                }
            }
        }
    }

}
