/*
 * View that paints its whole area white on every draw. It keeps the recorder it was built with,
 * but onDraw does not read it.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public final class RecorderBackgroundView
  extends View
{
  private BookLayoutRecorder recorder;
  
  public RecorderBackgroundView(BookLayoutRecorder recorder, Context context)
  {
    super(context);
    this.recorder = recorder;
  }
  
  @Override
  protected final void onDraw(Canvas canvas)
  {
    // The default View drawing runs first, and the white fill then covers it.
    super.onDraw(canvas);
    // Fills the whole view with opaque white.
    canvas.drawColor(Color.WHITE);
  }
}
