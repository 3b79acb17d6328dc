/*
 * Checks the painting screen with real pixels: a drag draws a stroke in the pen colour, and a tap
 * on the colour wheel dialog changes the pen colour and closes the dialog.
 */
package com.calrilin.thefishermanandthegoldenfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * NATIVE graphics mode makes drawFrame produce real pixels that getPixel can check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingActivityTest
{
  /**
   * Returns the first child of the window's content frame, which is the view passed to
   * setContentView.
   */
  private static View contentOf(android.view.Window window)
  {
    return ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
  }

  private static PaintingActivity open()
  {
    return (PaintingActivity) AppHost.open(new Intent(Intent.ACTION_MAIN).setClassName("dsfan.enfis.fdsslll", PaintingActivity.class.getName()));
  }

  @Test
  public void dragLeavesAStrokeInThePenColour()
  {
    // Drags along y 100 from x 20 to x 220.
    PaintingActivity painting = open();
    View canvas = contentOf(painting.getWindow());
    AppHost.touch(canvas, MotionEvent.ACTION_DOWN, 20, 100);
    AppHost.touch(canvas, MotionEvent.ACTION_MOVE, 120, 100);
    AppHost.touch(canvas, MotionEvent.ACTION_MOVE, 220, 100);
    AppHost.touch(canvas, MotionEvent.ACTION_UP, 220, 100);

    Bitmap shown = AppHost.drawFrame(painting);
    int[] onScreen = new int[2];
    canvas.getLocationInWindow(onScreen);
    // The pixel checked is mapped to the window by the canvas's own location. x 60 lies on the
    // stroke and is red, the pen's starting colour.
    assertEquals(Color.RED, shown.getPixel(onScreen[0] + 60, onScreen[1] + 100));
    // 100 px below the stroke the canvas is expected to be untouched.
    assertEquals(0xFFAAAAAA, shown.getPixel(onScreen[0] + 60, onScreen[1] + 200));
  }

  @Test
  public void colourPickedOnTheWheelBecomesThePenColour()
  {
    PaintingActivity painting = open();
    shadowOf(painting).clickMenuItem(0);
    Dialog dialog = ShadowDialog.getLatestDialog();
    View wheel = contentOf(dialog.getWindow());

    // A third of the way round the ring from its right-hand side is blue.
    AppHost.touch(wheel, MotionEvent.ACTION_DOWN, 58, 172.75f);
    // Measured from the tap at (100, 100), this touch is at dx −42 and dy 72.75: a radius of about
    // 84 at about 120°.
    AppHost.touch(wheel, MotionEvent.ACTION_UP, 58, 172.75f);
    AppHost.touch(wheel, MotionEvent.ACTION_DOWN, 100, 100);
    AppHost.touch(wheel, MotionEvent.ACTION_UP, 100, 100);

    assertEquals(Color.BLUE, painting.pathPaint.getColor());
    assertFalse(dialog.isShowing());
  }
}
