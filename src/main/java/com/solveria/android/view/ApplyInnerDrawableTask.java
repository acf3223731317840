/*
 * Main-thread step that applies a drawable downloaded by InnerLoadDrawableTask to the owning
 * task's AsyncImageView. It then reports the bitmap size and hides the progress bar.
 */
package com.solveria.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ApplyInnerDrawableTask implements Runnable {
    final InnerLoadDrawableTask parentTask;
    final Drawable drawable;

    ApplyInnerDrawableTask(InnerLoadDrawableTask task, Drawable drawable) {
        parentTask = task;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        //设置图片
        parentTask.owner.view.status = 0;
        // If a newer url was set on the view during the download, this result is stale and is
        // skipped. Status is still reset and the progress bar still hidden.
        if (parentTask.url.equals(parentTask.owner.view.imageUrl)) {
            parentTask.owner.view.setImageDrawable(drawable);
            // A null drawable is still set, which clears the image, but no size is reported;
            // nothing is reported once the view is released.
            if (parentTask.owner.view.onImageLoaded != null &&
                    !parentTask.owner.view.released && drawable != null) {
                parentTask.owner.view.onImageLoaded.onImageLoaded(
                        ((BitmapDrawable) drawable).getBitmap().getWidth(),
                        ((BitmapDrawable) drawable).getBitmap().getHeight());
            }
        }

        if (parentTask.owner.view.progressBar != null) {
            parentTask.owner.view.progressBar.setVisibility(View.GONE);
        }
    }
}
