/*
 * Dialog click listener that keeps a context and a file and, on any button, passes both to
 * MobclickAgent.install.
 */
package com.b.a;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

final class g
  implements DialogInterface.OnClickListener
{
  private final Context a;
  private final File b;

  g(Context context, File file)
  {
    this.a = context;
    this.b = file;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MobclickAgent.install(this.a, this.b);
  }
}
