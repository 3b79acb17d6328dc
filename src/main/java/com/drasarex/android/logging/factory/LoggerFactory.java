package com.drasarex.android.logging.factory;

import com.drasarex.android.logging.format.SimpleFormatter;
import com.drasarex.android.logging.appender.AndroidLogger;
import com.drasarex.android.logging.appender.Logger;

public enum LoggerFactory
{
   ;

   /**
    * Internal helper method that builds a configured logger.
    *
    * @return A configured logger that is ready to use.
    */
   public static Logger createLogger()
   {
      Logger result = new AndroidLogger();
      // Replaces the DefaultFormatter set by AbstractLogger. The logger still drops messages until
      // enable() is called.
      result.setFormatter(new SimpleFormatter());

      return result;
   }
}
