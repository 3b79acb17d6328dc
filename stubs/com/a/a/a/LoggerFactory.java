/*
 * Stand-in for the file-logging library's logger factory (outside code).
 */
package com.a.a.a;

public final class LoggerFactory
{
  public static Logger getLogger(String name)
  {
    return new Logger();
  }
}
