/*
 * Application subclass holding process-wide static state, including the access token GetuiReceiver
 * restores.
 */
package com.solveria.android.view;

import android.app.Application;

import com.solveria.android.bean.AccessToken;

import java.util.Map;

public class MyApplication extends Application{
	public static Map<String,Long> lastTimestamps;
	public static AccessToken accessToken;

}
