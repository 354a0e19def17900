/*
 * Thin wrapper over android.util.Log with one method pair per level: verbose, debug, info, warn
 * and error. The one-argument form tags messages with this class's simple name, and the
 * two-argument form takes the caller's tag. Every call first checks logable, which is private and
 * is never changed in this class, so output is always on.
 */
package com.dorlavex.cloudtourism.util;

import android.util.Log;

/**
 * @Description 打印日志的util
 */

public class LogUtil {
	/**
	 * 获得当前类的类名作为日志的Tag
	 */
	public static final String TAG = LogUtil.class.getSimpleName();
	/**
	 * 控制日志的输出开关
	 */
	private static boolean logable = true;

	public static final void info(String log) {
		if (getLogAble()) {
			Log.i(TAG, log);
		}
	}

	/**
	 * The TAG parameter hides the static TAG field, so the caller's tag is used.
	 */
	public static final void info(String TAG, String log) {
		if (getLogAble()) {
			Log.i(TAG, log);
		}
	}

	public static final void verbose(String log) {
		if (getLogAble()) {
			Log.v(TAG, log);
		}
	}

	public static final void verbose(String TAG, String log) {
		if (getLogAble()) {
			Log.v(TAG, log);
		}
	}

	public static final void debug(String log) {
		if (getLogAble()) {
			Log.d(TAG, log);
		}
	}

	public static final void debug(String TAG, String log) {
		if (getLogAble()) {
			Log.d(TAG, log);
		}
	}

	public static final void warn(String log) {
		if (getLogAble()) {
			Log.w(TAG, log);
		}
	}

	public static final void warn(String TAG, String log) {
		if (getLogAble()) {
			Log.w(TAG, log);
		}
	}

	public static final void error(String log) {
		if (getLogAble()) {
			Log.e(TAG, log);
		}
	}

	public static final void error(String TAG, String log) {
		if (getLogAble()) {
			Log.e(TAG, log);
		}
	}

	private static boolean getLogAble() {
		return logable;
	}
}
