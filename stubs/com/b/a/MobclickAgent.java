/*
 * Stand-in for the analytics SDK's agent (outside code): it records a screen's resume and pause in
 * logcat and sends, updates and installs nothing.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;

public final class MobclickAgent
{
  static MobclickAgent instance = new MobclickAgent();

  public static void onPause(Context context)
  {
    Log.i("MobclickAgent", "pause " + context.getClass().getSimpleName());
  }

  public static void onResume(Context context)
  {
    Log.i("MobclickAgent", "resume " + context.getClass().getSimpleName());
  }

  static void install(Context context, File file)
  {
    Log.i("MobclickAgent", "install of " + file + " skipped (stand-in)");
  }

  static void handleUpdate(Context context, JSONObject message)
  {
    Log.i("MobclickAgent", "update message ignored (stand-in)");
  }

  static void handleOnlineConfig(Context context, JSONObject message)
  {
    Log.i("MobclickAgent", "online config ignored (stand-in)");
  }

  static void sendReport(Context context, JSONObject message)
  {
    Log.i("MobclickAgent", "report not sent (stand-in)");
  }
}
