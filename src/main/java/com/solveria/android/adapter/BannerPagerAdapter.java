/*
 * Feeds a fixed list of banner images to a ViewPager, and a tapped image opens its URL in a web
 * view. setUrlCount sizes the URL array and must run before setUrl; BannerClickListener reads that
 * array at click time. destroyItem leaves views attached, so instantiateItem detaches an image
 * from any previous parent before adding it.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<ImageView> images;

    Context context;

    String[] urls;

    public BannerPagerAdapter(Context context, List<ImageView> images) {
        this.images = images;
        this.context = context;
    }

    public void setUrlCount(int count) {
        urls = new String[count];
    }

    public void setUrl(String url, int i) {
        urls[i] = url;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position into the list: with 3 images, 7 maps to 1, and -1 maps to 2 after the
        // correction.
        int newPos = position % images.size();
        if (newPos < 0) {
            newPos += images.size();
        }
        ImageView img = images.get(newPos);
        ViewParent vp = img.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(img);
        }
        img.setOnClickListener(new BannerClickListener(this, newPos));
        container.addView(img);
        return img;
    }
}
