/*
 * On any button, builds a d from the stored context, app name and url, an empty string and the
 * UMAppUpdate and UMUpdatingNow strings, then calls its b().
 */
package com.b.a;

import android.content.Context;
import android.content.DialogInterface;

final class e
  implements DialogInterface.OnClickListener
{
  private final Context a;
  private final String b;
  private final String c;

  e(Context context, String appName, String url)
  {
    this.a = context;
    this.b = appName;
    this.c = url;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    new d(this.a, this.b, this.a.getString(j.a(this.a, "string", "UMAppUpdate")), this.a.getString(j.a(this.a, "string", "UMUpdatingNow")), "", this.c).b();
  }
}
