// Stand-in for the GIF library's movie type: a decoded GIF that plays frame by frame.
package com.gif.movie.core;

import android.graphics.Bitmap;

public abstract class GifMovie {
    /** Decodes the GIF bytes; 0 when they could be read. */
    public abstract int read(byte[] data);

    public abstract void advance();

    public abstract Bitmap getFrame();

    /** Milliseconds the current frame shows. */
    public abstract int getDelay();

    /** Milliseconds of one loop; 0 when nothing was decoded. */
    public abstract int duration();
}
