/*
 * Render loop for a BookLayout on a SurfaceHolder. Each pass locks a canvas and, holding a lock on
 * the holder, chooses what to draw from layout.animState. While about to animate or animating it
 * draws the page, advances the animation and draws the curl. While tracking it draws the page and
 * curl without advancing, and at the end it hands the canvas to the layout. Any other state posts
 * the canvas with nothing drawn, and the loop runs until running is cleared.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

public final class LayoutDrawThread
  extends Thread
{
  private int frameDelay = 30;
  private BookLayout layout;
  private SurfaceHolder holder;
  private PageFlipper drawer;
  /**
   * Volatile so that a false written by another thread ends the loop.
   */
  volatile boolean running = false;
  
  public LayoutDrawThread(BookLayout layout, PageFlipper drawer, SurfaceHolder holder)
  {
    this.layout = layout;
    this.drawer = drawer;
    this.holder = holder;
    this.running = true;
  }
  
  // Renders frames until stopped; a failed frame is logged and the loop goes on
  @Override
  public final void run()
  {
    Canvas canvas = null;
    while (this.running)
    {
      try
      {
        canvas = this.holder.lockCanvas(null);
        if (canvas == null) {
          // The finally block still runs on continue, and it skips unlocking because canvas is
          // null.
          continue;
        }
        synchronized (this.holder)
        {
          if ((this.layout.animState == AnimState.ABOUT_TO_ANIMATE) || (this.layout.animState == AnimState.ANIMATING))
          {
            FileLogger.log("jane_roe", "BookLayout------run()--ANIMATING>>>>>>>>>");
            this.drawer.drawPage(canvas);
            this.layout.advanceAnimation();
            this.drawer.drawCurl(canvas);
          }
          else if (this.layout.animState == AnimState.TRACKING)
          {
            FileLogger.log("jane_roe", "BookLayout------run()--TRACKING>>>>>>>>>");
            this.drawer.drawPage(canvas);
            this.drawer.drawCurl(canvas);
          }
          else if (this.layout.animState == AnimState.ANIMATE_END)
          {
            this.layout.handleAnimationEnd(canvas);
          }
        }
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
      finally
      {
        if (canvas != null) {
          this.holder.unlockCanvasAndPost(canvas);
        }
      }
    }
  }
}
