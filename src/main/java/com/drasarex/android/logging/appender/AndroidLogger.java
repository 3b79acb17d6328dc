/*
 * Writes formatted messages to Android's Log, choosing the Log method by level. Nothing is written
 * until enable() has been called, and nothing here turns it off again.
 */
package com.drasarex.android.logging.appender;

import android.util.Log;

import com.drasarex.android.logging.LogLevel;

public final class AndroidLogger extends AbstractLogger
{
   @Override
   public final void enable()
   {
      enabled = true;
   }

   @Override
   public final void log(String tag, String msg, long threadId, LogLevel level,
		   Object data) 
   {
	   if (enabled && formatter != null) 
	   {
		   switch (level) 
		   {
		   // FATAL and ERROR both go to Log.e, and DEBUG and TRACE both go to Log.d.
		   case FATAL:
		   case ERROR:
			   Log.e(tag, formatter.format(tag, msg, threadId, level, data));
			   break;
		   case WARN:
			   Log.w(tag, formatter.format(tag, msg, threadId, level, data));
			   break;
		   case INFO:
			   Log.i(tag, formatter.format(tag, msg, threadId, level, data));
			   break;
		   case DEBUG:
		   case TRACE:
			   Log.d(tag, formatter.format(tag, msg, threadId, level, data));
			   break;
		   // OFF and any unlisted level write nothing.
		   case OFF:
		   default:
		   }
	   }
   }
}
