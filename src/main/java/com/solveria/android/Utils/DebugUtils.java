/*
 * Passes a debug message straight to LogUtils.log, so it obeys the same logging switch.
 */
package com.solveria.android.Utils;

/**
 * 调试埋点，转给 LogUtils
 */
public class DebugUtils {

    public static void report(String message) {
        LogUtils.log(message);
    }
}
