package com.drasarex.android.logging.format;

import com.drasarex.android.logging.LogLevel;

/**
 * Builds the line that a logger writes for one log call.
 */
public interface Formatter
{
   String format(String tag, String msg, long threadId, LogLevel level, Object data);
}
