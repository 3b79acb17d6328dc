/*
 * Render loop for the recorder's flip animation, drawing through a RecorderSurfaceView. Each pass
 * locks a canvas and, holding a lock on the holder, reads recorder.state: it draws page, step and
 * curl while animating, page and curl while tracking, and a flip frame at the end. Other states
 * post an empty canvas, and the loop runs until running is cleared.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;

public final class RecorderDrawThread
  extends Thread
{
  private int frameDelay = 30;
  private RecorderSurfaceView view;
  private BookLayoutRecorder recorder;
  private SurfaceHolder holder;
  /**
   * Volatile so that a false written by another thread ends the loop.
   */
  volatile boolean running = false;
  
  public RecorderDrawThread(BookLayoutRecorder recorder, RecorderSurfaceView view, SurfaceHolder holder)
  {
    this.recorder = recorder;
    this.view = view;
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
          continue;
        }
        synchronized (this.holder)
        {
          if ((this.recorder.state == AnimState.ABOUT_TO_ANIMATE) || (this.recorder.state == AnimState.ANIMATING))
          {
            this.view.drawPage(canvas);
            // The step runs between the two draws, so the curl shows the new position over this
            // frame's page.
            this.recorder.stepAnimation();
            this.view.drawCurl(canvas);
          }
          else if (this.recorder.state == AnimState.TRACKING)
          {
            this.view.drawPage(canvas);
            this.view.drawCurl(canvas);
          }
          else if (this.recorder.state == AnimState.ANIMATE_END)
          {
            this.recorder.drawFlipFrame(canvas);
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
