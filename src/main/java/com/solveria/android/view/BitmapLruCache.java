/*
 * LRU cache of bitmap drawables keyed by string, whose size is counted in kilobytes, so the
 * maxSize given to the constructor is a KB budget and not an entry count.
 */
package com.solveria.android.view;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<String, BitmapDrawable> {
    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, BitmapDrawable value) {
        return measureBitmap(key, value);
    }

    protected int measureBitmap(String key, BitmapDrawable drawable) {
        // Row bytes times height is the pixel buffer size; for example, 100x100 ARGB_8888 gives
        // 400*100/1024 = 39 KB, rounded down.
        return drawable.getBitmap().getRowBytes() * drawable.getBitmap().getHeight() / 1024;
    }
}
