package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;

import java.util.Date;

/**
 * SurfaceView that renders the reader's pages and the page curl for BookLayout, as
 * RecorderSurfaceView does for BookLayoutRecorder. A LayoutDrawThread draws frames while a turn
 * runs, and redraw paints one static frame.
 */
public final class PageFlipper
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  final BookLayout bookLayout;
  LayoutDrawThread animationThread;
  private SurfaceHolder holder;
  private Path foldPath = new Path();
  private Matrix matrix = new Matrix();
  private Paint paint = new Paint();

  public PageFlipper(BookLayout bookLayout, Context context)
  {
    super(context);
    this.bookLayout = bookLayout;
    this.holder = getHolder();
    this.holder.addCallback(this);
  }

  // Starts an automatic turn to the next page from the bottom-right corner when there is one
  public final void flip()
  {
    if (this.bookLayout.currentPage < this.bookLayout.totalPageCount - 1)
    {
      this.bookLayout.touchCorner = CornerPosition.RightBottom;
      this.bookLayout.endPoint = new Point(-this.bookLayout.contentWidth, this.bookLayout.contentHeight);
      this.bookLayout.startPoint = new Point(this.bookLayout.contentWidth * 9 / 10, this.bookLayout.contentHeight * 9 / 10);
      BookLayout.prepareAnimation(this.bookLayout);
      // Points are set before the state changes because the draw thread acts as soon as it reads
      // ABOUT_TO_ANIMATE.
      this.bookLayout.animState = AnimState.ABOUT_TO_ANIMATE;
      BookLayout.animationPending = true;
      this.bookLayout.animateStartTime = new Date();
      startDrawThread();
    }
  }

  /**
   * Draws the turning corner. The fold is the perpendicular bisector of the line from the page's
   * bottom corner to the tracked point (touchX, touchY): between the fold and the corner the page
   * underneath shows, the previous one for the left corner and the next one for the right, and the
   * folded flap, the mirror image of that part across the fold, lies over the current page.
   */
  public final void drawCurl(Canvas canvas)
  {
    View under;
    float cornerX;
    if (this.bookLayout.touchCorner == CornerPosition.LeftBottom)
    {
      under = this.bookLayout.previousPageView;
      cornerX = 0;
    }
    else if (this.bookLayout.touchCorner == CornerPosition.RightBottom)
    {
      under = this.bookLayout.nextPageView;
      cornerX = this.bookLayout.contentWidth;
    }
    else
    {
      return;
    }
    float cornerY = this.bookLayout.contentHeight;
    float dx = this.bookLayout.touchX - cornerX;
    float dy = this.bookLayout.touchY - cornerY;
    float length = (float)Math.hypot(dx, dy);
    if (length < 1)
    {
      return;
    }
    // n is the fold's unit normal, pointing from the corner to the tracked point, and m the
    // fold's middle; reach is long enough to leave the page on every side.
    float nx = dx / length;
    float ny = dy / length;
    float mx = (cornerX + this.bookLayout.touchX) / 2;
    float my = (cornerY + this.bookLayout.touchY) / 2;
    float reach = 2 * (this.bookLayout.contentWidth + this.bookLayout.contentHeight);
    // The half-plane on the corner's side of the fold
    this.foldPath.reset();
    this.foldPath.moveTo(mx - ny * reach, my + nx * reach);
    this.foldPath.lineTo(mx + ny * reach, my - nx * reach);
    this.foldPath.lineTo(mx + ny * reach - nx * reach, my - nx * reach - ny * reach);
    this.foldPath.lineTo(mx - ny * reach - nx * reach, my + nx * reach - ny * reach);
    this.foldPath.close();
    canvas.save();
    canvas.clipRect(0, 0, this.bookLayout.contentWidth, this.bookLayout.contentHeight);
    canvas.clipPath(this.foldPath);
    under.draw(canvas);
    canvas.restore();
    // The reflection across the fold maps the lifted part onto the flap.
    float c = mx * nx + my * ny;
    this.matrix.setValues(new float[] {
        1 - 2 * nx * nx, -2 * nx * ny, 2 * c * nx,
        -2 * nx * ny, 1 - 2 * ny * ny, 2 * c * ny,
        0, 0, 1 });
    canvas.save();
    canvas.concat(this.matrix);
    canvas.clipRect(0, 0, this.bookLayout.contentWidth, this.bookLayout.contentHeight);
    canvas.clipPath(this.foldPath);
    this.paint.reset();
    this.paint.setColor(Color.argb(200, 255, 255, 255));
    canvas.drawRect(0, 0, this.bookLayout.contentWidth, this.bookLayout.contentHeight, this.paint);
    canvas.restore();
  }

  protected final void drawPage(Canvas canvas)
  {
    // The background is set for the current page before drawing, even when there is no canvas.
    PageResources.setPageBackground(1, this.bookLayout.currentPage, this.bookLayout.contentLayer);
    if (canvas != null)
    {
      this.bookLayout.contentLayer.draw(canvas);
    }
  }

  public final void redraw()
  {
    // lockCanvas returns null while the surface is unavailable, so only a locked canvas is
    // unlocked. The holder lock is the draw thread's, so frames never interleave.
    Canvas canvas = this.holder.lockCanvas(null);
    try
    {
      synchronized (this.holder)
      {
        drawPage(canvas);
      }
    }
    finally
    {
      if (canvas != null) {
        this.holder.unlockCanvasAndPost(canvas);
      }
    }
  }

  public final void startDrawThread()
  {
    if (this.animationThread == null)
    {
      this.animationThread = new LayoutDrawThread(this.bookLayout, this, getHolder());
      this.animationThread.start();
    }
  }

  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}

  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    redraw();
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
  {
    if (this.animationThread != null)
    {
      // The thread exits after its current frame, which is awaited so that no frame touches the
      // destroyed surface; a later turn creates a fresh one.
      this.animationThread.running = false;
      try {
        this.animationThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.animationThread = null;
    }
  }
}
