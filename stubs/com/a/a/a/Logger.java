/*
 * Stand-in for the file-logging library's logger (outside code): each line goes to every file
 * appender added with addAppender.
 */
package com.a.a.a;

import com.a.a.a.d.FileAppender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger
{
  private static final List<FileAppender> appenders = new CopyOnWriteArrayList<>();

  public static void addAppender(FileAppender appender)
  {
    appenders.add(appender);
  }

  public final void log(String line)
  {
    for (FileAppender appender : appenders)
    {
      appender.append(line);
    }
  }
}
