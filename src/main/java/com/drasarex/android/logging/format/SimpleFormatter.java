package com.drasarex.android.logging.format;

import com.drasarex.android.logging.LogLevel;

/**
 * Writes the level and the message, e.g. "WARN: disk low".
 */
public final class SimpleFormatter implements Formatter
{
   @Override
   public final String format(String tag, String msg, long threadId, LogLevel level, Object data)
   {
      return level + ": " + msg;
   }
}
