/*
 * Adds a weakly held Context, a toast helper and an optional token holder to BackgroundTask. It
 * splits onPostExecute into onSuccess and onFailure and shows a network toast for I/O and JSON
 * parse errors.
 */
package com.solveria.android.task;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.solveria.android.ToastHelper;
import com.solveria.android.net.AccessTokenHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 带context{页面} 的 有参数后台任务
 */
public class ContextTask<Params, Result> extends BackgroundTask<Params, Result> {

    /**
     * Held weakly, so getContext can return null once the Context is collected; the no-argument
     * constructor leaves this reference null.
     */
    protected WeakReference<Context> contextRef;

    protected ToastHelper toast;

    protected AccessTokenHolder tokenHolder;

    public ContextTask() {}

    public ContextTask(Context context) {
        contextRef = new WeakReference<Context>(context);
        this.toast = new ToastHelper(contextRef.get());
    }

    public ContextTask(Context context, AccessTokenHolder tokenHolder) {
        contextRef = new WeakReference<Context>(context);
        this.tokenHolder = tokenHolder;
        this.toast = new ToastHelper(contextRef.get());
    }

    public Context getContext() {
        return contextRef.get();
    }

    /**
     * 执行结束后分发结果
     *
     * @param result Result
     * @param e      Exception
     */
    @Override
    protected void onPostExecute(Result result, Exception e) {
        if (e == null) {
            // A null result with no exception counts as failure, so onFailure receives null here.
            if (result == null) {
                onFailure(e);
            } else {
                onSuccess(result);
            }
        } else {
            // An IOException shows the -1 network toast, a JsonParseException the -2 toast, and
            // anything else only its stack trace; every case then calls onFailure.
            if (e instanceof IOException) {
                e.printStackTrace();
                if (this.toast != null) {
                    toast.show("网络异常（-1），请重试");
                }
            } else if (e instanceof JsonParseException) {
                e.printStackTrace();
                if (this.toast != null) {
                    toast.show("网络异常（-2），请重试");
                }
            } else {
                e.printStackTrace();
            }
            onFailure(e);
        }
    }

    protected void onSuccess(Result result) {
    }

    protected void onFailure(Exception e) {
    }
}
