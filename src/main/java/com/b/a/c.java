/*
 * Answers every message, whatever its contents, by asking the system to open an APK file whose
 * path comes from the held object. If launching throws, it may log and then calls installFailed.
 */
package com.b.a;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class c extends Handler
{
  private d a;

  c(d download)
  {
    this.a = download;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    try
    {
      Intent intent = new Intent("android.intent.action.VIEW");
      // The path is field c, a slash, then field d, as a file URI.
      intent.setDataAndType(Uri.parse("file://" + this.a.c + "/" + this.a.d), "application/vnd.android.package-archive");
      this.a.context.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      if (p.b)
        Log.e("MobclickAgent", "Download send install intent error" + e.getMessage());
      // Reached for any exception while building or starting the intent.
      d.installFailed(this.a);
    }
  }
}
