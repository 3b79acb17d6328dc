/*
 * Sends tagged, timestamped debug messages to logcat and to a file logger, each behind its own
 * private flag. Both flags start false and nothing in this class sets them, so log as written
 * emits nothing. The static block still runs when the class is first used. It registers a file
 * appender named Lumenpress_HouYiShotTheSuns.log and writes one "Start Logger" line to logcat at
 * error level.
 */
package com.calrilin.thefishermanandthegoldenfish.util;

import android.util.Log;

import com.a.a.a.LoggerFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogger {
	private static boolean fileLoggingEnabled = false;

	private static boolean logcatEnabled = false;

	private static com.a.a.a.Logger fileLogger = null;
	private static com.a.a.a.d.FileAppender logFile = null;

	//保存log
	static {
		fileLogger = LoggerFactory.getLogger("Lumenpress_HouYiShotTheSuns");
		Log.e("Logger", "Start Logger");
		logFile = new com.a.a.a.d.FileAppender();
		logFile.setFileName("Lumenpress_HouYiShotTheSuns.log");
		com.a.a.a.Logger.addAppender(logFile);
	}

	/**
	 * The format includes milliseconds and ends in two spaces, which separate it from the message
	 * text.
	 */
	private static String timestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss,SSS  ");
		String timestr = dateFormat.format(new Date(System.currentTimeMillis()));
		return timestr;

	}

	public static void log(String tag, String message) {
		if (logcatEnabled) {
			Log.d(String.format("HouYiShotTheSuns.%s", tag),
					String.format("%s %s", timestamp(), message));
		}
		if (fileLoggingEnabled) {
			fileLogger.log(String.format("%s [%s] %s ", timestamp(), tag, message));
		}
	}

}
