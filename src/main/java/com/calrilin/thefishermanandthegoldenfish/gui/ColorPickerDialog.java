/*
 * Dialog whose content is a ColorWheelView seeded with a starting color. The constructor only
 * stores the listener and color, and onCreate builds the wheel and sets the title.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calrilin.thefishermanandthegoldenfish.gui.callback.LevelListener;

public final class ColorPickerDialog
  extends Dialog
{
  LevelListener listener;
  private int color;
  
  public ColorPickerDialog(Context context, LevelListener listener, int color)
  {
    super(context);
    this.listener = listener;
    // Read only in onCreate, as the wheel's starting color.
    this.color = color;
  }
  
  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The wheel gets the starting color and reports through a DialogPageListener, not listener
    // directly.
    setContentView(new ColorWheelView(getContext(), new DialogPageListener(this), this.color));
    setTitle("Pick a Color");
  }
}
