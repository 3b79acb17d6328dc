package com.drasarex.android.logging.factory;

import com.drasarex.android.logging.config.ConfigLoggerInstance;
import com.drasarex.android.logging.config.LoggerConfig;

public enum LoggerProvider
{
   ;

   /**
    * Returns the shared logger configuration.
    * @return The current configuration.
    */
   public static LoggerConfig getConfig()
   {
      // Hands back the INSTANCE field itself; this method makes no copy.
      return ConfigLoggerInstance.INSTANCE;
   }

}
