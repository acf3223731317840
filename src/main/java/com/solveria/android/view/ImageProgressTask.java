/*
 * Posted from downloadImage to the main thread; shows the progress bar and sets it to the
 * downloaded percentage, e.g. 1024 of 4096 bytes gives 25.
 */
package com.solveria.android.view;

import android.view.View;

class ImageProgressTask implements Runnable{
    final private AsyncImageView view;

    ImageProgressTask(AsyncImageView view) {
        this.view = view;
    }

    public void run() {
        if(view.progressBar != null) {
            view.progressBar.setVisibility(View.VISIBLE);
            view.progressBar.setProgress((int)(view.loadedBytes / view.totalBytes * 100));
        }
    }

}
