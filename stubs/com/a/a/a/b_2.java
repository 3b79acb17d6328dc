/*
 * Stand-in for the file-logging library's logger (outside code): each line goes to every file
 * appender added with a(d).
 */
package com.a.a.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2
{
  private static final List<com.a.a.a.d.d> appenders = new CopyOnWriteArrayList<>();

  public static void a(com.a.a.a.d.d appender)
  {
    appenders.add(appender);
  }

  public final void a(String line)
  {
    for (com.a.a.a.d.d appender : appenders)
    {
      appender.b(line);
    }
  }
}
