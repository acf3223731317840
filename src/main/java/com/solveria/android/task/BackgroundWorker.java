/*
 * Runs a BackgroundTask's doInBackground with the task's stored params and posts the outcome to
 * the task's handler. Any Exception is stored in task.exception instead of the result.
 */
package com.solveria.android.task;

/**
 * 后台执行步骤：在线程池中运行 doInBackground，结果交回主线程
 */
class BackgroundWorker implements Runnable {
    final BackgroundTask task;

    BackgroundWorker(BackgroundTask task) {
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            task.result = task.doInBackground(task.params);
        } catch (Exception e) {
            task.exception = e;
        }
        // This runs after both success and failure, so completion is always signalled.
        task.handler.post(new PostExecuteRunnable(this));
    }
}
