package com.drasarex.android.logging;

/**
 * Severity of a log call, from the most to the least severe; OFF writes nothing.
 */
public enum LogLevel
{
   FATAL, ERROR, WARN, INFO, DEBUG, TRACE, OFF;
}
