// Stand-in for the bitmap loader library's display options: the drawables shown while loading and on failure.
package com.bitmap.loader.config;

import android.graphics.drawable.Drawable;

public class ImageDisplayOptions {
    private Drawable loadingDrawable;
    private Drawable loadFailedDrawable;

    public void setLoadingDrawable(Drawable drawable) {
        loadingDrawable = drawable;
    }

    public void setLoadFailedDrawable(Drawable drawable) {
        loadFailedDrawable = drawable;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }
}
