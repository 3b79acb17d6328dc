/*
 * Stand-in for the analytics SDK's resource lookup (outside code): finds an app resource by name.
 */
package com.b.a;

import android.content.Context;

final class j
{
  static int a(Context context, String type, String name)
  {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
}
