package com.telnotix.consts;

import android.content.Context;

/**
 * The one helper that screens ask for the app's configuration; it holds the application context.
 */
public class ConfigHelper {
	private static ConfigHelper instance;
	private final Context context;

	private ConfigHelper(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ConfigHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigHelper(context);
		}
		return instance;
	}
}
