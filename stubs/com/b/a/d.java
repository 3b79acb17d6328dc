/*
 * Stand-in for the analytics SDK's app-update download (outside code; its obfuscated names stay).
 * It keeps what the SDK's classes b and c read and downloads and installs nothing.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

final class d
{
  Context context;
  String c;
  String d;
  boolean k;
  int l = a.a;

  d(Context context, String appName, String title, String message, String path, String url)
  {
    this.context = context;
    this.c = path;
    this.d = appName;
  }

  final void b()
  {
    new b(this).start();
  }

  static void startDownload(d download, boolean notify)
  {
    Log.i("MobclickAgent", "update of " + download.d + " not downloaded (stand-in)");
  }

  static void installFailed(d download)
  {
    Log.i("MobclickAgent", "install of " + download.d + " skipped (stand-in)");
  }
}
