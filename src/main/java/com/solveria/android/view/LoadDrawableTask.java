/*
 * Executor step run when CacheCheckTask finds no usable disk copy: it downloads the view's image
 * and posts ApplyLoadedDrawableTask to the main handler along with the url the check began with.
 */
package com.solveria.android.view;

import android.graphics.drawable.Drawable;

class LoadDrawableTask implements Runnable {
    final CacheCheckTask parentTask;
    final String url;

    LoadDrawableTask(CacheCheckTask task, String url) {
        parentTask = task;
        this.url = url;
    }

    @Override
    public void run() {   //从网络加载图片
        final Drawable drawable = parentTask.view.downloadImage();
        parentTask.view.mainHandler.post(new ApplyLoadedDrawableTask(this, drawable));
    }
}
