/*
 * Stand-in for the cache loader (outside code): the start screen's cache cycle is recorded in
 * logcat and nothing is cached or fetched.
 */
package loader.cache.command;

import android.content.Context;
import android.util.Log;

public final class CacheCommands
{
  public static void fullCycle(Context context)
  {
    Log.i("CacheCommands", "full cycle for " + context.getPackageName());
  }
}
