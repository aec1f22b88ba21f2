/*
 * Keeps the running Application object in the static instance field once onCreate runs, so other
 * code can reach it without a Context.
 */
package com.rensavik;

import android.app.Application;

import java.util.HashMap;

public class BaseApplication extends Application {

	public static BaseApplication instance;

	private HashMap<String, Object> cache = new HashMap<String, Object>();
	
	public void onCreate() {
		super.onCreate();
		instance = this;
	};

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
}
