package com.telnotix.util;

import android.util.Log;

import com.telnotix.consts.AppConstants;

/**
 * 日志记录套件
 */
public class Logger {

	protected static final String TAG = "DemoPos收银台";
	
	/**
	 * Read from AppConstants.isDebugLog when the class loads. It is public and non-final, so it
	 * can also be changed at run time.
	 */
	public static boolean enabled = AppConstants.isDebugLog;
	
	/** Send a VERBOSE log message. */
	public static void verbose(String msg) {
		if (enabled) {
			Log.v(TAG, buildLogMessage(msg));
		}
	}

	/** Send a VERBOSE log message and log the exception. */
	public static void verbose(String msg, Throwable throwable) {
		if (enabled) {
			Log.v(TAG, buildLogMessage(msg), throwable);
		}
	}
	
	/** Send a DEBUG log message. */
	public static void debug(String msg) {
		if (enabled) {
			Log.d(TAG, buildLogMessage(msg));
		}
	}

	/** Send a DEBUG log message and log the exception. */
	public static void debug(String msg, Throwable throwable) {
		if (enabled) {
			Log.d(TAG, buildLogMessage(msg), throwable);
		}
	}
	
	/** Send an INFO log message. */
	public static void info(String msg) {
		if (enabled) {
			Log.i(TAG, buildLogMessage(msg));
		}
	}

	/** Send an INFO log message and log the exception. */
	public static void info(String msg, Throwable throwable) {
		if (enabled) {
			Log.i(TAG, buildLogMessage(msg), throwable);
		}
	}

	/** Send an ERROR log message. */
	public static void error(String msg) {
		if (enabled) {
			Log.e(TAG, buildLogMessage(msg));
		}
	}
	
	/** Send a WARNING log message */
	public static void warn(String msg) {
		if (enabled) {
			Log.w(TAG, buildLogMessage(msg));
		}
	}
	
	/** Send a WARNING log message and log the exception. */
	public static void warn(String msg, Throwable throwable) {
		if (enabled) {
			Log.w(TAG, buildLogMessage(msg), throwable);
		}
	}
	
	/** Send a WARNING log message and log the exception. */
	public static void warn(Throwable throwable) {
		if (enabled) {
			// Logs the throwable with only the caller prefix as the message.
			Log.w(TAG, buildLogMessage(""), throwable);
		}
	}

	/** Send an ERROR log message and log the exception. */
	public static void error(String msg, Throwable throwable) {
		if (enabled) {
			Log.e(TAG, buildLogMessage(msg), throwable);
		}
	}

	protected static String buildLogMessage(String message) {
		// Index 2 skips buildLogMessage itself and the Logger method that called it, so it names
		// the caller of that method. This holds only when buildLogMessage is called directly from
		// a Logger log method.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ message;
	}

}
