/*
 * Deletes every file directly inside the view's cache directory, then clears the shared isClearing
 * flag so clearDiskCache can start another wipe.
 */
package com.solveria.android.view;

import android.util.Log;

import java.io.File;

class CacheClearTask  implements Runnable {
    final private AsyncImageView view;
    CacheClearTask(AsyncImageView view){
        this.view = view;
    }
    public void run() {
		Log.e("eee","开始删除");
        File[] files = this.view.cacheDir.listFiles();
        for(File file : files) {
            file.delete();
        }
        AsyncImageView.isClearing = false;
		Log.e("eee","已删除");
    }

}
