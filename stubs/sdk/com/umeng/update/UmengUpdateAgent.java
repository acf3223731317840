// Stand-in for Umeng update: every check answers "no update" (status 1) later on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    /** Callers set their listeners after this call, so the answer goes to the listener set by then. */
    public static void forceUpdate(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(1, null);
                }
            }
        });
    }

    /** There is never an update to show; the stand-in has no dialog. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
