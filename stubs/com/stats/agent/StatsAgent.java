/*
 * Stand-in for the screen statistics agent (outside code): it records a screen's resume and pause
 * in logcat and sends nothing anywhere.
 */
package com.stats.agent;

import android.content.Context;
import android.util.Log;

public final class StatsAgent
{
  public static void onPause(Context context)
  {
    Log.i("StatsAgent", "pause " + context.getClass().getSimpleName());
  }

  public static void onResume(Context context)
  {
    Log.i("StatsAgent", "resume " + context.getClass().getSimpleName());
  }
}
