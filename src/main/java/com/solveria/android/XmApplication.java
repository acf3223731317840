/*
 * Holds the running Application in a static field set during onCreate; before then getAppContext
 * returns null and getAppResources throws NullPointerException.
 */
package com.solveria.android;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class XmApplication extends Application{
	
	private static Application instance = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	public static Context getAppContext() {
		return instance;
	}
	
	public static Resources getAppResources() {
		return instance.getResources();
	}

}
