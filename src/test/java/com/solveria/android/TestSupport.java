/*
 * Reaches the private static EXECUTOR pools of BackgroundTask and BitmapUtils by reflection and
 * polls them together with Robolectric's main looper. Tests call settle after any action whose
 * effect is posted back to the main thread.
 */
package com.solveria.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.BitmapUtils;
import com.solveria.android.task.BackgroundTask;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/** Lets the app's background tasks and image loads finish and idles the main looper until all are quiet. */
public final class TestSupport {

    private TestSupport() {}

    public static void settle() {
        ThreadPoolExecutor tasks = executor(BackgroundTask.class), images = executor(BitmapUtils.class);
        // The deadline is wall-clock time, so a task that never ends fails the test here instead
        // of hanging it.
        long deadline = System.currentTimeMillis() + 15000;
        boolean quietBefore = false;
        while (true) {
            boolean quiet = idle(tasks) && idle(images);
            if (quiet) {
                // Runs every main-looper message due now, including results that background work
                // has posted.
                shadowOf(Looper.getMainLooper()).idle();
                // Idling the looper can queue new work in the pools, so the pools are checked
                // again after it.
                quiet = idle(tasks) && idle(images) && shadowOf(Looper.getMainLooper()).isIdle();
                // twice in a row: a worker may have taken a task from the queue but not yet started it
                if (quiet && quietBefore) {
                    return;
                }
            }
            // Any pass that finds work resets this flag, so settle returns only after two clean
            // passes at least 5 ms apart.
            quietBefore = quiet;
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("background tasks or main looper still busy after 15 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean idle(ThreadPoolExecutor executor) {
        // A pool counts as idle when no worker is running and its queue is empty; tasks already
        // completed don't count.
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    private static ThreadPoolExecutor executor(Class<?> owner) {
        try {
            // A missing EXECUTOR field fails the test with an AssertionError. The cast below
            // expects the field to hold a ThreadPoolExecutor.
            Field f = owner.getDeclaredField("EXECUTOR");
            f.setAccessible(true);
            return (ThreadPoolExecutor) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
