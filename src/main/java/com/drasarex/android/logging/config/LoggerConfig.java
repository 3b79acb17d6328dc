package com.drasarex.android.logging.config;

/**
 * The logging configuration that LoggerProvider hands out.
 */
public interface LoggerConfig
{
}
