/*
 * The contract for a log sink. Messages go through log, setFormatter sets how they are formatted,
 * and enable may throw IOException.
 */
package com.drasarex.android.logging.appender;

import com.drasarex.android.logging.LogLevel;
import com.drasarex.android.logging.format.Formatter;

import java.io.IOException;

public interface Logger
{

   void log(final String tag, final String msg, final long threadId,
            final LogLevel level, final Object data);

   void setFormatter(Formatter formatter);

	void enable() throws IOException;
}
