// Stand-in for Umeng update: a check answers later on the main looper, "has update" (status 0) when the system property umeng.update.version names a version code above the app's, else "no update" (status 1).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.solveria.android.BuildConfig;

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
        // In this stub no server is asked and no dialog opens by itself, whereas Umeng's agent
        // shows its own update dialog unless auto popup is turned off.
        final int newest = Integer.getInteger("umeng.update.version", 0);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    if (newest > BuildConfig.VERSION_CODE) {
                        UpdateResponse response = new UpdateResponse();
                        response.version = String.valueOf(newest);
                        updateListener.onUpdateReturned(0, response);
                    } else {
                        updateListener.onUpdateReturned(1, null);
                    }
                }
            }
        });
    }

    /** A plain dialog: its update button hands the dialog listener 5 (update), its other button 6 (not now). */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE ? 5 : 6);
            }
        };
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("新版本：" + updateInfo.version)
                .setPositiveButton("立即更新", buttons).setNegativeButton("以后再说", buttons).show();
    }
}
