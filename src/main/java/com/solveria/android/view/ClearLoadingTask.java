/*
 * Resets the view's status to 0 on the UI thread once GIF playback starts or decoding fails.
 */
package com.solveria.android.view;

class ClearLoadingTask implements Runnable {
    final ImageDownloadTask task;

    ClearLoadingTask(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.status = 0;
    }
}
