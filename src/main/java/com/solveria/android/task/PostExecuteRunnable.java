/*
 * Finishes a task: it clears running first, so isRunning is already false inside onPostExecute,
 * then passes the stored result and exception.
 */
package com.solveria.android.task;

/**
 * 执行结束步骤
 */
class PostExecuteRunnable implements Runnable {
    final BackgroundWorker worker;

    PostExecuteRunnable(BackgroundWorker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.task.running = false;
        worker.task.onPostExecute(worker.task.result, worker.task.exception);
    }
}
