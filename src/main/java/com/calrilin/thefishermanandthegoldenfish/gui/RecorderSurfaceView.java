/*
 * Surface view that renders the recorder's page-turn animation. It shares BookLayoutRecorder
 * fields with the touch code: the drag corner, the start and end points, the animated corner
 * animX/animY, the view size and the page views. Each frame a RecorderDrawThread calls drawPage
 * and then drawCurl. surfaceCreated paints one static page, beginCurlAnimation or startDrawThread
 * start the thread, and surfaceDestroyed stops and joins it so that a later start builds a new
 * one.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;

import java.util.Date;

public final class RecorderSurfaceView
  extends SurfaceView
  implements SurfaceHolder.Callback
{
  /**
   * Reused on every frame to place the back of the folded page, and reset before each use.
   */
  private Matrix matrix = new Matrix();
  
  // Starts an automatic flip from the bottom-right corner when a next page exists
  public final void beginCurlAnimation()
  {
    // Needs a later page: with 5 pages, currentPage 3 flips but 4 does not.
    if (this.recorder.currentPage < this.recorder.pageCount - 1)
    {
      this.recorder.dragCorner = CornerPosition.RightBottom;
      // For a 600x800 view, the corner travels from (540,720) to (-600,800).
      this.recorder.endPoint = new Point(-this.recorder.viewWidth, this.recorder.viewHeight);
      this.recorder.startPoint = new Point(this.recorder.viewWidth * 9 / 10, this.recorder.viewHeight * 9 / 10);
      // Called once the corner and both points are set; the state then becomes ABOUT_TO_ANIMATE,
      // which the draw thread animates.
      BookLayoutRecorder.prepareAnimation(this.recorder);
      this.recorder.state = AnimState.ABOUT_TO_ANIMATE;
      BookLayoutRecorder.flipRequested = true;
      this.recorder.startTime = new Date();
      // An existing thread is reused, and its loop reads the new state on a later pass.
      if (this.drawThread == null)
      {
        this.drawThread = new RecorderDrawThread(this.recorder, this, getHolder());
        this.drawThread.start();
      }
    }
  }
  
  /**
   * Clip outline of the page uncovered by the fold, rebuilt on each frame.
   */
  private Path curlPath = new Path();
  final BookLayoutRecorder recorder;
  /**
   * Null until a flip starts, and set back to null in surfaceDestroyed.
   */
  RecorderDrawThread drawThread;
  private Paint paint = new Paint();
  
  public RecorderSurfaceView(BookLayoutRecorder recorder, Context context)
  {
    super(context);
    this.recorder = recorder;
    this.holder = getHolder();
    this.holder.addCallback(this);
  }
  
  // Draws the folded page back, the uncovered page under the fold and the fold shadow
  public final void drawCurl(Canvas canvas)
  {
    // Only LeftBottom and RightBottom draw here; any other corner leaves the canvas as drawPage
    // left it.
    if (this.recorder.dragCorner != CornerPosition.LeftTop)
    {
      if (this.recorder.dragCorner == CornerPosition.LeftBottom)
      {
        double dx = this.recorder.viewWidth - this.recorder.animX;
        double dy = this.recorder.viewHeight - this.recorder.animY;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // Keep the dragged corner within one page width of the bottom-right corner
        if (dist > this.recorder.viewWidth)
        {
          // Projects the corner onto that circle along the same direction. With 600x800, a corner
          // at (-300,800) is 900 away and becomes (0,800).
          this.recorder.animX = ((float)(this.recorder.viewWidth - dx * this.recorder.viewWidth / dist));
          this.recorder.animY = ((float)(this.recorder.viewHeight - this.recorder.viewWidth * dy / dist));
        }
        double foldX = this.recorder.animX;
        double foldY = this.recorder.viewHeight - this.recorder.animY;
        // Twice the angle, in degrees, between the bottom edge and the line from the bottom-left
        // corner to the dragged corner; the page back is rotated by this amount.
        double angle = 2.0D * Math.atan(foldY / foldX) * 180.0D / Math.PI;
        this.paint.reset();
        this.paint.setColor(Color.argb(200, 255, 255, 255));
        this.paint.setAntiAlias(true);
        canvas.save();
        this.matrix.reset();
        // Moves the page rectangle so its bottom-right corner sits on the dragged corner, then
        // rotates it about that point. setMatrix replaces the canvas matrix, and restore undoes
        // it.
        this.matrix.postTranslate(this.recorder.animX - this.recorder.viewWidth, this.recorder.animY - this.recorder.viewHeight);
        this.matrix.postRotate((float)-angle, this.recorder.animX, this.recorder.animY);
        canvas.setMatrix(this.matrix);
        // A translucent white sheet that stands for the back of the folded page.
        canvas.drawRect(0.0F, 0.0F, this.recorder.viewWidth, this.recorder.viewHeight, this.paint);
        canvas.restore();
        // Converted back to radians and halved, so this equals atan(foldY / foldX).
        double halfAngle = Math.PI * angle / 360.0D;
        this.curlPath.reset();
        double foldLength = Math.sqrt(foldX * foldX + foldY * foldY);
        // These are where the fold line meets the bottom edge and the left edge. With 600x800 and
        // the corner at (300,500), foldX = foldY = 300, halfAngle is 45 degrees, and bottomX and
        // sideHeight are both 300, giving the triangle (0,800), (300,800), (0,500).
        double bottomX = foldLength / (2.0D * Math.cos(halfAngle));
        double sideHeight = foldLength / (2.0D * Math.sin(halfAngle));
        // Tested first because sin(0) is zero, which makes sideHeight infinite; a flat drag gives
        // a vertical fold and a full-height strip.
        if (halfAngle == 0.0D)
        {
          this.curlPath.moveTo((float)bottomX, 0.0F);
          this.curlPath.lineTo(0.0F, 0.0F);
          this.curlPath.lineTo(0.0F, this.recorder.viewHeight);
          this.curlPath.lineTo((float)bottomX, this.recorder.viewHeight);
          this.curlPath.close();
        }
        else if (!(sideHeight > this.recorder.viewHeight) && !(sideHeight < 0.0D))
        {
          this.curlPath.moveTo(0.0F, this.recorder.viewHeight);
          this.curlPath.lineTo((float)bottomX, this.recorder.viewHeight);
          this.curlPath.lineTo(0.0F, this.recorder.viewHeight - (float)sideHeight);
          this.curlPath.close();
        }
        else
        {
          // The fold leaves through the top edge, where topX marks its crossing of y = 0, so the
          // region has four sides.
          double overshoot = sideHeight - this.recorder.viewHeight;
          double topX = Math.tan(halfAngle) * overshoot;
          this.curlPath.moveTo((float)topX, 0.0F);
          this.curlPath.lineTo(0.0F, 0.0F);
          this.curlPath.lineTo(0.0F, this.recorder.viewHeight);
          this.curlPath.lineTo((float)bottomX, this.recorder.viewHeight);
          this.curlPath.close();
        }
        canvas.save();
        // prevPageView shows only inside the clipped region.
        canvas.clipPath(this.curlPath);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        this.recorder.prevPageView.draw(canvas);
        canvas.restore();
        this.paint.reset();
        this.paint.setAntiAlias(true);
        // Draws a shadow band along the fold. The gradient runs from the dragged corner to the
        // bottom-left corner and is transparent at both ends, with its middle stop at the
        // midpoint, which lies on the fold line.
        this.paint.setShader(new LinearGradient(this.recorder.animX, this.recorder.animY, 0.0F, this.recorder.viewHeight, new int[] { 0, 855638016, 0 }, new float[] { 0.35F, 0.5F, 0.65F }, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0F, 0.0F, this.recorder.viewWidth, this.recorder.viewHeight, this.paint);
      }
      else if ((this.recorder.dragCorner != CornerPosition.RightTop) && (this.recorder.dragCorner == CornerPosition.RightBottom))
      {
        double dx = this.recorder.animX;
        double dy = this.recorder.viewHeight - this.recorder.animY;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // Keep the dragged corner within one page width of the bottom-left corner
        if (dist > this.recorder.viewWidth)
        {
          // The same projection, mirrored: with 600x800, a corner at (900,800) is 900 from (0,800)
          // and becomes (600,800).
          this.recorder.animX = ((float)(dx * this.recorder.viewWidth / dist));
          this.recorder.animY = ((float)(this.recorder.viewHeight - this.recorder.viewWidth * dy / dist));
        }
        // Measured from the bottom-right corner, so the matrix below rotates by +angle instead.
        double foldX = this.recorder.viewWidth - this.recorder.animX;
        double foldY = this.recorder.viewHeight - this.recorder.animY;
        double angle = 2.0D * Math.atan(foldY / foldX) * 180.0D / Math.PI;
        this.paint.reset();
        this.paint.setColor(Color.argb(200, 255, 255, 255));
        this.paint.setAntiAlias(true);
        canvas.save();
        this.matrix.reset();
        this.matrix.postTranslate(this.recorder.animX, this.recorder.animY - this.recorder.viewHeight);
        this.matrix.postRotate((float)angle, this.recorder.animX, this.recorder.animY);
        canvas.setMatrix(this.matrix);
        canvas.drawRect(0.0F, 0.0F, this.recorder.viewWidth, this.recorder.viewHeight, this.paint);
        canvas.restore();
        double halfAngle = Math.PI * angle / 360.0D;
        this.curlPath.reset();
        double foldLength = Math.sqrt(foldX * foldX + foldY * foldY);
        // Measured in from the right edge. With 600x800 and the corner at (300,500), bottomX is
        // 300 and sideHeight is 300, giving the triangle (600,800), (600,500), (300,800).
        double bottomX = this.recorder.viewWidth - foldLength / (2.0D * Math.cos(halfAngle));
        double sideHeight = foldLength / (2.0D * Math.sin(halfAngle));
        if (halfAngle == 0.0D)
        {
          this.curlPath.moveTo(this.recorder.viewWidth, 0.0F);
          this.curlPath.lineTo((float)bottomX, 0.0F);
          this.curlPath.lineTo((float)bottomX, this.recorder.viewHeight);
          this.curlPath.lineTo(this.recorder.viewWidth, this.recorder.viewHeight);
          this.curlPath.close();
        }
        else if (!(sideHeight > this.recorder.viewHeight) && !(sideHeight < 0.0D))
        {
          this.curlPath.moveTo(this.recorder.viewWidth, this.recorder.viewHeight);
          this.curlPath.lineTo(this.recorder.viewWidth, this.recorder.viewHeight - (float)sideHeight);
          this.curlPath.lineTo((float)bottomX, this.recorder.viewHeight);
          this.curlPath.close();
        }
        else
        {
          double overshoot = sideHeight - this.recorder.viewHeight;
          double topX = this.recorder.viewWidth - Math.tan(halfAngle) * overshoot;
          this.curlPath.moveTo(this.recorder.viewWidth, 0.0F);
          this.curlPath.lineTo((float)topX, 0.0F);
          this.curlPath.lineTo((float)bottomX, this.recorder.viewHeight);
          this.curlPath.lineTo(this.recorder.viewWidth, this.recorder.viewHeight);
          this.curlPath.close();
        }
        canvas.save();
        canvas.clipPath(this.curlPath);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        // nextPageView shows through the uncovered region.
        this.recorder.nextPageView.draw(canvas);
        canvas.restore();
        this.paint.reset();
        // The same shadow band, ending at the bottom-right corner instead.
        this.paint.setShader(new LinearGradient(this.recorder.animX, this.recorder.animY, this.recorder.viewWidth, this.recorder.viewHeight, new int[] { 0, 855638016, 0 }, new float[] { 0.35F, 0.5F, 0.65F }, Shader.TileMode.CLAMP));
        canvas.drawRect(0.0F, 0.0F, this.recorder.viewWidth, this.recorder.viewHeight, this.paint);
      }
    }
  }
  
  protected final void drawPage(Canvas canvas)
  {
    // Sets the container's background for currentPage before drawing, so the base layer follows
    // the current page.
    PageResources.setPageBackground(1, this.recorder.currentPage, this.recorder.pageContainer);
    try
    {
      this.recorder.pageContainer.draw(canvas);
      return;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  public final void drawFrame()
  {
    // Draws one static page outside the render thread, holding the same holder lock that the
    // thread takes on each frame.
    Canvas canvas = this.holder.lockCanvas(null);
    try
    {
      synchronized (this.holder)
      {
        drawPage(canvas);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      // Only a canvas that was obtained is unlocked and posted.
      if (canvas != null) {
        this.holder.unlockCanvasAndPost(canvas);
      }
    }
  }
  
  private SurfaceHolder holder;
  
  public final void startDrawThread()
  {
    // Does nothing while a thread exists, so repeated releases never start a second one.
    if (this.drawThread == null)
    {
      this.drawThread = new RecorderDrawThread(this.recorder, this, getHolder());
      this.drawThread.start();
    }
  }
  
  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {}
  
  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder)
  {
    // Shows the current page as soon as the surface exists, before any animation starts.
    drawFrame();
  }
  
  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
  {
    if (this.drawThread != null)
    {
      // The thread exits after its current frame, which is awaited so that no frame touches the
      // destroyed surface. Clearing the field lets startDrawThread create a new one.
      this.drawThread.running = false;
      try {
        this.drawThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      this.drawThread = null;
    }
  }
}
