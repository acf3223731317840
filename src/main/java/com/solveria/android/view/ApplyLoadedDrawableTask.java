/*
 * Main-thread step posted by LoadDrawableTask. It shows a drawable downloaded from the network on
 * the AsyncImageView with a restarted fade animation, reports its bitmap size and hides the
 * progress bar. It reaches the view through the load task's own parent CacheCheckTask.
 */
package com.solveria.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ApplyLoadedDrawableTask implements Runnable {
    final LoadDrawableTask parentTask;
    final Drawable drawable;

    ApplyLoadedDrawableTask(LoadDrawableTask task, Drawable drawable) {
        parentTask = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        parentTask.parentTask.view.status = 0;
        // only apply if the view still shows the same url
        if (parentTask.url.equals(parentTask.parentTask.view.imageUrl)) {
            // Cancelling before starting makes a fade left running by an earlier load begin again
            // from the start.
            parentTask.parentTask.view.fadeAnimator.cancel();
            parentTask.parentTask.view.fadeAnimator.start();
            parentTask.parentTask.view.setImageDrawable(drawable);

            // The drawable comes from downloadImage, so both the drawable and its bitmap are
            // checked for null before their size is read.
            if (parentTask.parentTask.view.onImageLoaded != null &&
                    !parentTask.parentTask.view.released && drawable != null &&
                    ((BitmapDrawable) drawable).getBitmap() != null) {
                parentTask.parentTask.view.onImageLoaded.onImageLoaded(
                        ((BitmapDrawable) drawable).getBitmap().getWidth(),
                        ((BitmapDrawable) drawable).getBitmap().getHeight());
            }
        }

        // Runs whether or not the url still matches, so the spinner is hidden even for a stale
        // result.
        if (parentTask.parentTask.view.progressBar != null) {
            parentTask.parentTask.view.progressBar.setVisibility(View.GONE);
        }
    }
}
