/*
 * Checks how ContextTask routes an outcome. doInBackground runs off the main thread. A result goes
 * to onSuccess, while a null result or a thrown exception goes to onFailure, and both callbacks
 * run on the main thread. run starts a Probe, settles, and checks which threads were used and that
 * the task no longer reports running.
 */
package com.solveria.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.solveria.android.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ContextTaskTest {

    static class Probe extends ContextTask<String, String> {
        /**
         * Decides what doInBackground does: an Exception is thrown, and anything else, null
         * included, is returned as the result.
         */
        final Object outcome;
        /**
         * volatile because it is written on the worker thread and read on the test thread.
         */
        volatile boolean ranOffMain;
        boolean failed;
        boolean calledOnMain;
        String success;
        Exception failure;

        Probe(Object outcome) {
            super(RuntimeEnvironment.getApplication());
            this.outcome = outcome;
        }

        @Override
        protected String doInBackground(String... params) throws Exception {
            ranOffMain = Looper.myLooper() != Looper.getMainLooper();
            if (outcome instanceof Exception) {
                throw (Exception) outcome;
            }
            return (String) outcome;
        }

        @Override
        protected void onSuccess(String result) {
            calledOnMain = Looper.myLooper() == Looper.getMainLooper();
            success = result;
        }

        @Override
        protected void onFailure(Exception e) {
            calledOnMain = Looper.myLooper() == Looper.getMainLooper();
            failed = true;
            failure = e;
        }
    }

    private static Probe run(Object outcome) {
        Probe probe = new Probe(outcome);
        probe.execute("");
        TestSupport.settle();
        assertTrue(probe.ranOffMain);
        assertTrue(probe.calledOnMain);
        assertFalse(probe.isRunning());
        return probe;
    }

    @Test
    public void dispatchesResultNullAndIOExceptionOnTheMainThread() {
        Probe ok = run("ok");
        assertEquals("ok", ok.success);
        assertFalse(ok.failed);

        // A null result counts as a failure, but with a null exception and no toast.
        Probe empty = run(null);
        assertTrue(empty.failed);
        assertNull(empty.failure);
        assertNull(ShadowToast.getLatestToast());

        IOException down = new IOException("down");
        // An IOException reaches onFailure as the same object, and the task also shows a
        // network-error toast carrying -1.
        Probe broken = run(down);
        assertSame(down, broken.failure);
        assertNull(broken.success);
        assertEquals("网络异常（-1），请重试", ShadowToast.getTextOfLatestToast());
    }
}
