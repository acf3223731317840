/*
 * Background step for AsyncImageView.LoadImageTask: downloads the view's image and posts
 * ApplyInnerDrawableTask to the view, carrying the start url so stale results are dropped.
 */
package com.solveria.android.view;

import android.graphics.drawable.Drawable;

class InnerLoadDrawableTask implements Runnable {
    final AsyncImageView.LoadImageTask owner;
    final String url;

    InnerLoadDrawableTask(AsyncImageView.LoadImageTask owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        //下载一张图片
        final Drawable drawable = owner.view.downloadImage();
        owner.view.post(new ApplyInnerDrawableTask(this, drawable));
    }
}
