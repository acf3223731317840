/*
 * Sends debug text to Logcat at debug level under a single tag, gated by the app-wide flag.
 */
package com.solveria.android.Utils;

import android.util.Log;

import com.solveria.android.AppConstants;

/**
 * 调试日志，仅在 AppConstants.ENABLE_LOG 时输出
 */
public class LogUtils {

    private static final String TAG = "solveria";

    public static void log(String message) {
        if (AppConstants.ENABLE_LOG) {
            Log.d(TAG, message);
        }
    }
}
