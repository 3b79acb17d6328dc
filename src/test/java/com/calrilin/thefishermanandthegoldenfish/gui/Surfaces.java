package com.calrilin.thefishermanandthegoldenfish.gui;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.AppHost;

import java.lang.reflect.Proxy;

/**
 * Plays the surface's part for the page-turning views: Robolectric's SurfaceView gives no canvas,
 * so the app's draw threads get a surface that draws on a bitmap.
 */
final class Surfaces
{
  private Surfaces()
  {
  }

  static SurfaceHolder bitmapSurface(int width, int height)
  {
    Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
        new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
  }

  /** Waits for the draw thread to end the turn, then runs what it posted to the main thread. */
  static void awaitTurn(Thread thread) throws InterruptedException
  {
    thread.join(5000);
    assertFalse("the turn did not end", thread.isAlive());
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void tap(View view, float x, float y)
  {
    AppHost.touch(view, MotionEvent.ACTION_DOWN, x, y);
    AppHost.touch(view, MotionEvent.ACTION_UP, x, y);
  }
}
