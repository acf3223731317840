/*
 * Stores the running Application in a static field during onCreate, so code without a Context can
 * reach it through getContext and getAppResources. Before that point, getContext returns null and
 * getAppResources throws a NullPointerException.
 */
package com.solveria.android.Base;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class XmApplication extends Application{

    private static Application instance = null;


    public XmApplication() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }


}
