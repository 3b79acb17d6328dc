package com.drasarex.android.logging.format;

import com.drasarex.android.logging.LogLevel;

/**
 * Writes the thread id, the level, the tag and the message, then the data where it is given, e.g.
 * "[7] WARN Disk: low {free=3}".
 */
public final class DefaultFormatter implements Formatter
{
   @Override
   public final String format(String tag, String msg, long threadId, LogLevel level, Object data)
   {
      String line = "[" + threadId + "] " + level + " " + tag + ": " + msg;
      return data == null ? line : line + " " + data;
   }
}
