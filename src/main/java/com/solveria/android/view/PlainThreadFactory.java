/*
 * Creates a new Thread for each task, with default name, priority and daemon settings.
 */
package com.solveria.android.view;

import java.util.concurrent.ThreadFactory;

final class PlainThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r);
    }
}
