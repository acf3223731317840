/*
 * Static helper that queues a Runnable on one shared Handler and runs it when the message arrives,
 * by default one 16 ms frame later.
 */
package com.solveria.android.MyView;

import android.os.Handler;
import android.os.Message;

public class MainThreadPoster {
    // 此类支持主线程handler，可以简单的发送一个Runnable来更新ui线程
    public static final int FRAME_DELAY_MS = 16;

    private static final int MSG_RUN = 1000;

    /**
     * Built when the class initializes; a Handler made this way binds to that thread's Looper, so
     * the class must first be used on the thread that should run the callbacks.
     */
    private static final Handler handler = new CallbackHandler();

    private MainThreadPoster() {
        throw new UnsupportedOperationException();
    }


    public static void post(Runnable runnable) {
        Message msg = new Message();
        msg.what = MSG_RUN;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, FRAME_DELAY_MS);
    }

    public static void postDelayed(Runnable runnable, long msec) {
        Message msg = new Message();
        msg.what = MSG_RUN;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, msec);
    }

    private static class CallbackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MSG_RUN:
                    // Messages with a null payload are skipped.
                    if (msg.obj != null) {
                        ((Runnable) msg.obj).run();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
