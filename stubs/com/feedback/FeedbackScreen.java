/*
 * Stand-in for the analytics SDK's feedback screen (outside code): it tells the user that feedback
 * was asked for and sends nothing.
 */
package com.feedback;

import android.content.Context;
import android.widget.Toast;

public final class FeedbackScreen
{
  public static void open(Context context)
  {
    Toast.makeText(context, "Feedback requested", Toast.LENGTH_SHORT).show();
  }
}
