package com.calrilin.thefishermanandthegoldenfish.util;

import android.util.Log;

import com.a.a.a.c_2;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {
	private static boolean fileLoggingEnabled = false;

	private static boolean logcatEnabled = false;

	private static com.a.a.a.b_2 fileLogger = null;
	private static com.a.a.a.d.d logFile = null;

	//保存log
	static {
		fileLogger = c_2.a("Lumenpress_HouYiShotTheSuns");
		Log.e("Logger", "Start Logger");
		logFile = new com.a.a.a.d.d();
		logFile.a("Lumenpress_HouYiShotTheSuns.log");
		com.a.a.a.b_2.a(logFile);
	}

	/**
	 * A new SimpleDateFormat is made on every call, so no instance of this non-thread-safe class
	 * is ever shared.
	 */
	private static String timestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss,SSS  ");
		String timestr = dateFormat.format(new Date(System.currentTimeMillis()));
		return timestr;

	}

	/**
	 * Writes to logcat and to the log file only when the matching flag is on. Both flags start
	 * false, so by default nothing is logged anywhere.
	 */
	public static void log(String tag, String message) {
		if (logcatEnabled) {
			Log.d(String.format("HouYiShotTheSuns.%s", tag),
					String.format("%s %s", timestamp(), message));
		}
		if (fileLoggingEnabled) {
			fileLogger.a(String.format("%s [%s] %s ", timestamp(), tag, message));
		}
	}

}
