/*
 * Posted from the GIF playback loop to show, on the view's thread, whatever frame currentBitmap
 * holds when it runs.
 */
package com.solveria.android.view;

class ShowBitmapTask implements Runnable {
    final ImageDownloadTask task;

    ShowBitmapTask(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.setImageBitmap(task.view.currentBitmap);
    }
}
