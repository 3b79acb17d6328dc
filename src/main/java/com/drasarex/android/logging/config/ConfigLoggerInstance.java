package com.drasarex.android.logging.config;

/**
 * The one shared logging configuration.
 */
public enum ConfigLoggerInstance implements LoggerConfig
{
   INSTANCE;
}
