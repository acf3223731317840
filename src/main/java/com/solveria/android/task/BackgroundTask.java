/*
 * Runs doInBackground on a shared pool and hands the outcome to onPostExecute. execute stores the
 * parameters, sets running and submits this task's single worker. PostExecuteRunnable later clears
 * running and delivers the stored result and exception.
 */
package com.solveria.android.task;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务基类
 *
 * @param <Params>
 * @param <Result>
 */
public class BackgroundTask<Params, Result> {

    /**
     * Static and fixed at two threads, so at most two tasks of any kind run at once and the rest
     * wait in the queue.
     */
    private static ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    Handler handler;

    Params[] params;

    Result result;

    Exception exception;

    boolean running = false;

    protected BackgroundTask() {
        // new Handler() binds to the constructing thread's Looper, so tasks must be created on a
        // thread that has one.
        handler = new Handler();
    }

    private Runnable worker = new BackgroundWorker(this);

    protected Result doInBackground(Params... params) throws Exception {
        return null;
    }

    protected void onPostExecute(Result result, Exception exception) {
    }

    protected boolean shouldExecute() {
        return true;
    }

    /**
     * 提交后台执行
     * @param params Params[]
     */
    public void execute(Params... params) {
        exception = null;
        running = true;
        if (this.shouldExecute()) {
            this.params = params;
            EXECUTOR.execute(worker);
        }
    }

    public boolean isRunning() {
        return running;
    }

}
