/*
 * Background task that gets GIF bytes for an AsyncImageView, from its disk copy or else over HTTP
 * with progress, saves downloaded bytes, then decodes and plays the animation. Frames reach the
 * view's thread through the shared currentBitmap field and ShowBitmapTask. ClearLoadingTask resets
 * status after the first frame or on an unexpected error. Playback loops until the view is
 * released or its gifMovie is cleared.
 */
package com.solveria.android.view;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.gif.decoder.core.GifDecoder;

class ImageDownloadTask implements Runnable {
    final AsyncImageView view;
    final String url;

    ImageDownloadTask(AsyncImageView imageView, String url) {
        view = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            // Bytes already on disk skip the network entirely.
            byte[] bytes = view.readDiskBytes();
            if (bytes == null) {
                URL gifUrl = new URL(url);
                System.out.println(url);
                HttpURLConnection conn = (HttpURLConnection) gifUrl.openConnection();
                conn.setConnectTimeout(8000);
                // Content-Length is only used for progress: -1 when the header is missing or
                // not a number.
                view.totalBytes = conn.getContentLength();
                InputStream is = conn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);
                byte[] buffer = new byte[20480];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                System.gc();
                // Each chunk of up to 20 KB updates loadedBytes and invalidates the view so it can
                // redraw progress; releasing the view ends the read early.
                for (int len = -1; (len = bis.read(buffer)) != -1 && !view.released; ) {
                    bos.write(buffer, 0, len);
                    view.loadedBytes = bos.size();
                    System.out.println(view.loadedBytes + " /" + view.totalBytes);
                    view.postInvalidate();
                }
                bytes = bos.toByteArray();
                is.close();
                conn.disconnect();
                bos.close();

                // A read cut short by release holds only partial bytes, so bytes are saved only
                // while the view is still live.
                if (!view.released) {
                    view.writeBytes(bytes);
                }
            }
            view.imageBytes = bytes;

            // A fresh decoder is stored on the view; only a read result of 0 starts playback, and
            // any other result ends the task without posting ClearLoadingTask.
            view.gifMovie = new GifDecoder();
            int ret = view.gifMovie.read(bytes);
            if (ret == 0) {
                // A frame is in currentBitmap before the loading state is cleared, so the view has
                // a bitmap when status drops to 0.
                view.gifMovie.advance();
                view.currentBitmap = view.gifMovie.getFrame();
                view.post(new ClearLoadingTask(this));

                while (true) {
                    // Checked before every frame; apart from an exception, this is the only way
                    // out of the loop.
                    if (view.released || view.gifMovie == null)
                        break;
                    view.currentBitmap = view.gifMovie.getFrame();
                    view.post(new ShowBitmapTask(this));
                    view.gifMovie.advance();
                    // Sleeps for the decoder's reported delay between frames, so playback timing
                    // follows the GIF.
                    Thread.sleep(view.gifMovie.getDelay());
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            view.post(new ClearLoadingTask(this));
        }
    }
}
