/*
 * First stage of loading an AsyncImageView image. A disk copy is applied through
 * ApplyCachedDrawableTask on the main handler; otherwise a LoadDrawableTask may go to the shared
 * executor.
 */
package com.solveria.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

class CacheCheckTask implements Runnable {
    final AsyncImageView view;

    CacheCheckTask(AsyncImageView imageView) {
        view = imageView;
    }

    /**
     * 检查缓存的任务
     */
    @Override
    public void run() {
        // The url is captured before the slow disk read so the apply step can tell if the view
        // moved on to another url meanwhile.
        String url = view.imageUrl;

        //从硬盘中加载图片
        Drawable drawable = view.loadFromDisk();

        if (drawable != null && ((BitmapDrawable) drawable).getBitmap() != null) {
            Log.d("ListView","loaded from disk");
            view.mainHandler.post(new ApplyCachedDrawableTask(this,drawable,url));
        } else {
            LoadDrawableTask task = new LoadDrawableTask(this, url);

            // When reloadFromNetwork is set, the task is built but not run here.
            if (!view.reloadFromNetwork) {
                AsyncImageView.EXECUTOR.execute(task);
            }
        }
    }
}
