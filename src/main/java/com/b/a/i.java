/*
 * Runnable that routes one JSON message by its type string: update and online_config go to their
 * MobclickAgent handlers, and any other type goes to MobclickAgent.sendReport. Errors, such as a
 * missing type key, are logged and dropped.
 */
package com.b.a;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

final class i
  implements Runnable
{
  /**
   * Shared by all instances, so these runnables never overlap inside sendReport.
   */
  private static final Object a = new Object();
  private Context c;
  private JSONObject d;
  private MobclickAgent b = MobclickAgent.instance;

  i(Context context, JSONObject message)
  {
    this.c = context;
    this.d = message;
  }

  @Override
  public final void run()
  {
    try
    {
      if (this.d.getString("type").equals("update"))
      {
        MobclickAgent.handleUpdate(this.c, this.d);
        return;
      }
      if (this.d.getString("type").equals("online_config"))
      {
        MobclickAgent.handleOnlineConfig(this.c, this.d);
        return;
      }
      synchronized (a)
      {
        MobclickAgent.sendReport(this.c, this.d);
        return;
      }
    }
    catch (Exception e)
    {
      Log.e("MobclickAgent", "Exception occurred in ReportMessageHandler");
      e.printStackTrace();
    }
  }
}
