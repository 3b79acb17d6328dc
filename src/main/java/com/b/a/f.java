/*
 * Click listener that cancels the dialog whose button was pressed.
 */
package com.b.a;

import android.content.DialogInterface;

final class f
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
