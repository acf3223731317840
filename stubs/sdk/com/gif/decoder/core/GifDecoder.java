// Stand-in for the GIF library's decoder: decodes only the first frame (BitmapFactory) and plays it as a one-frame GIF.
package com.gif.decoder.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gif.movie.core.GifMovie;

public class GifDecoder extends GifMovie {
    private static final int FRAME_DELAY = 100;
    private Bitmap frame;

    @Override
    public int read(byte[] data) {
        frame = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        return frame == null ? 1 : 0;
    }

    @Override
    public void advance() {
    }

    @Override
    public Bitmap getFrame() {
        return frame;
    }

    @Override
    public int getDelay() {
        return FRAME_DELAY;
    }

    @Override
    public int duration() {
        return frame == null ? 0 : FRAME_DELAY;
    }
}
