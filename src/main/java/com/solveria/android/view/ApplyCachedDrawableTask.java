/*
 * Runs on the main thread, posted through the view's main handler, after CacheCheckTask reads a
 * drawable from disk. It shows that drawable on the AsyncImageView, reports its bitmap size to the
 * load listener and hides the progress bar.
 */
package com.solveria.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

class ApplyCachedDrawableTask implements Runnable {
    final CacheCheckTask parentTask;
    final Drawable drawable;
    final String url;

    ApplyCachedDrawableTask(CacheCheckTask task, Drawable drawable, String url) {
        parentTask = task;
        this.drawable = drawable;
        this.url = url;
    }

    @Override
    public void run() {
        // Status is reset before the url check. A result for a url the view has since left
        // therefore still resets status to 0, even though its drawable is dropped.
        parentTask.view.status = 0;
        //显示缓存
        // only if the view still shows the url it was read for
        if (drawable != null && url.equals(parentTask.view.imageUrl)) {
            parentTask.view.setImageDrawable(drawable);
            Log.d("ListView", "setimage");
            if (parentTask.view.onImageLoaded != null) {
                // The cast cannot fail here, because CacheCheckTask posts this task only after the
                // same cast gave a non-null bitmap.
                parentTask.view.onImageLoaded.onImageLoaded(
                        ((BitmapDrawable) drawable).getBitmap().getWidth(),
                        ((BitmapDrawable) drawable).getBitmap().getHeight());
            }

            if (parentTask.view.progressBar != null) {
                parentTask.view.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
