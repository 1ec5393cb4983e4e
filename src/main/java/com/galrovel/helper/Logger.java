/*
 * Sends error messages to Android's log at error level, all under one fixed tag.
 */
package com.galrovel.helper;

import android.util.Log;

public class Logger {
	private static final String TAG = "Galrovel";

	public static void LogError(String msg) {
		Log.e(TAG, msg);
	}
}
