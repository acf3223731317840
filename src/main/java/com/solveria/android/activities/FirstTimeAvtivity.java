/*
 * Runs the first-launch guide: three full images in a ViewPager, with a row of dots marking the
 * current page and a start button on the last page. setupGuide builds the image views, picks up
 * the dots from indicatorLayout's existing children, and registers the adapter, page listener and
 * start-button listener. showPage keeps currentPage, the dots and the start button in step as
 * pages change. At the same time, LoadBannerAdTask fetches the type-2 banner and stores it through
 * BannerDao when none is cached or the cached one differs.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetBannerAdOutput;
import com.solveria.android.bean.request.GetBannerAdInput;
import com.solveria.android.dao.BannerDao;
import com.solveria.android.task.ContextTask;

import java.util.ArrayList;
import java.util.List;

public class FirstTimeAvtivity extends android.support.v7.app.AppCompatActivity {
    private List<ImageView> guideViews;
    private ViewPager guidePager;
    /**
     * Taken from indicatorLayout's child views rather than created here, so the layout needs at
     * least as many children as GUIDE_IMAGES has entries.
     */
    private ImageView[] indicatorDots;
    // Showing dots indicator
    private LinearLayout indicatorLayout;
    // start button
    private Button startButton;
    /**
     * Starts at 0 to match the pager's first page. The disabled dot marks this page.
     */
    private int currentPage = 0;

    /**
     * The array order sets the page order, and its length sets how many pages and dots there are.
     */
    private static final int[] GUIDE_IMAGES = {
            R.drawable.bg_first_2,
            R.drawable.bg_first_1,
            R.drawable.bg_first_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        guidePager = (ViewPager) findViewById(R.id.vp_first);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_first);
        startButton = (Button) findViewById(R.id.btn_first);
        setupGuide();
        // load second banner
        new LoadBannerAdTask(this).execute(new String[]{""});
    }

    class LoadBannerAdTask extends ContextTask<String, GetBannerAdOutput> {

        public LoadBannerAdTask(Context context) {
            super(context);
        }

        @Override
        protected GetBannerAdOutput doInBackground(String... arg0) throws Exception {
            AppApi api = new AppApi();
            GetBannerAdInput input = new GetBannerAdInput();
            // get second banner on first time
            input.setType(2);
            GetBannerAdOutput output = api.getBanners(input);
            return output;
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
        }

        @Override
        protected void onSuccess(GetBannerAdOutput output) {
            // Status 0 is treated as failure and nothing is stored.
            if (output.getStatus() == 0) {
            } else {
                // Only the first banner in the reply is used.
                if (output.getData().size() > 0) {
                    BannerDao bannerDao = new BannerDao(FirstTimeAvtivity.this);
                    if (bannerDao.countBannersOfType(2) > 0) {
                        // A cached banner is replaced when either its picture path or its link
                        // differs from the reply. TextUtils.equals treats two null links as equal,
                        // while the picture path check calls equals on the stored path.
                        if (!bannerDao.getSecondaryBanner().getPicPath().equals(output.getData().get(0).getPicPath())
                                || !android.text.TextUtils.equals(bannerDao.getSecondaryBanner().getLink(), output.getData().get(0).getLink())) {
                            // The old type-2 rows are deleted first, so only the new banner
                            // remains for that type.
                            bannerDao.deleteBanners(2);
                            bannerDao.addBanner(output.getData().get(0), 2);
                            // This ImageView is never added to a layout. The display call only
                            // serves to start loading the new picture.
                            ImageView ivbanner = new ImageView(FirstTimeAvtivity.this);
                            final BitmapUtils loader = new BitmapUtils(FirstTimeAvtivity.this);
                            loader.display(ivbanner, output.getData().get(0).getPicPath());
                        }
                    } else if (bannerDao.countBannersOfType(2) == 0) {
                        bannerDao.addBanner(output.getData().get(0), 2);
                        ImageView ivbanner = new ImageView(FirstTimeAvtivity.this);
                        final BitmapUtils loader = new BitmapUtils(FirstTimeAvtivity.this);
                        loader.display(ivbanner, output.getData().get(0).getPicPath());
                    }
                }
            }
        }
    }

    class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {

        @Override
        public int getCount() {
            // guideViews is filled in setupGuide before the adapter is set, so the count is three.
            return guideViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = guideViews.get(position);
            // destroyItem leaves views attached, and a View can have only one parent. Any previous
            // parent is therefore detached before the view is added again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(guideViews.get(position));
            return guideViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object view) {
        }

    }

    private void setupGuide() {
        // One LayoutParams instance is shared by all guide images.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        guideViews = new ArrayList<>();

        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(GUIDE_IMAGES[i]);
            imageView.setLayoutParams(layoutParams);
            guideViews.add(imageView);
        }

        // Creating Dots
        indicatorDots = new ImageView[GUIDE_IMAGES.length];

        // Get Dots
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            indicatorDots[i] = (ImageView) indicatorLayout.getChildAt(i);
        }

        // A disabled dot marks the current page; the others stay enabled.
        indicatorDots[currentPage].setEnabled(false);


        startButton.setOnClickListener(new EnterMainClickListener(this));
        // The adapter is set only after guideViews is filled, because getCount reads it.
        guidePager.setAdapter(new GuidePagerAdapter());
        guidePager.setOnPageChangeListener(new GuidePageListener(this));
    }

    /**
     * Moves the dots and start button to the given page, where currentPage is the page shown
     * before.
     */
    void showPage(int page) {
        // ignore pages out of range and the current page
        if (page < 0 || page > guideViews.size() - 1)
            return;
        if (currentPage == page)
            return;
        // On the last page (index 2 of 3), the dots are hidden, the start button is shown, and the
        // previous page's dot is left as it was.
        if (page ==
                GUIDE_IMAGES.length - 1) {
            // Showing startButton
            startButton.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.INVISIBLE);
            currentPage = page;
        } else if (currentPage == 2) {
            // Coming From startButton
            indicatorLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            indicatorDots[page].setEnabled(false);
            currentPage = page;
        } else {
            // Going To Next Page
            indicatorDots[page].setEnabled(false);
            indicatorDots[currentPage].setEnabled(true);
            currentPage = page;
        }
    }

}
