/*
 * Stand-in for the session statistics agent (outside code): it records the calls in logcat and
 * sends nothing anywhere.
 */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public final class SessionAgent
{
  private static void record(String call, Context context)
  {
    Log.i("SessionAgent", call + (context == null ? "" : " " + context.getClass().getSimpleName()));
  }

  public static void init(Context context)
  {
    record("init", context);
  }

  public static void setup(Context context)
  {
    record("setup", context);
  }

  public static void enable()
  {
    record("enable", null);
  }

  public static void start(Context context)
  {
    record("start", context);
  }

  public static void onPause(Context context)
  {
    record("pause", context);
  }

  public static void onResume(Context context)
  {
    record("resume", context);
  }
}
