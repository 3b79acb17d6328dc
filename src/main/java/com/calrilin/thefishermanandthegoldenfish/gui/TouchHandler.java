/*
 * Touch listener for a BookLayout. Every event is logged with its position and the animation
 * state. Once 1.5 s have passed since the last page update, the event goes to the layout's gesture
 * detector. On a release while tracking, the listener sets an end point from the touched corner
 * and the release half, takes the last touch as the start point, marks an animation as pending and
 * asks the flipper to start drawing. It always returns false.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

import java.util.Date;

final class TouchHandler
  implements View.OnTouchListener
{
  private BookLayout layout;
  
  TouchHandler(BookLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    FileLogger.log("jane_roe", "onTouch  x: " + event.getX() + " y: " + event.getY() + " mState:" + String.valueOf(this.layout.animState));
    // Within 1500 ms of lastPageUpdateTime an event is only logged; it reaches neither the
    // detector nor the release logic.
    if (new Date().getTime() - this.layout.lastPageUpdateTime.getTime() > 1500L)
    {
      this.layout.gestureDetector.onTouchEvent(event);
      // On release while tracking, animate the page to the nearer side of the dragged corner
      if ((event.getAction() == MotionEvent.ACTION_UP) && (this.layout.touchCorner != CornerPosition.None) && (this.layout.animState == AnimState.TRACKING) && (this.layout.animState != AnimState.ANIMATING))
      {
        // A release in the left half sends the corner to the left target and one in the right
        // half to the right target. For RightBottom with width 600, touchX 200 ends at
        // (-600, contentHeight).
        if (this.layout.touchCorner == CornerPosition.LeftTop)
        {
          // Integer halving means a width of 601 splits at 300. For LeftTop with width 600, touchX
          // 400 ends at (1200, 0).
          if (this.layout.touchX < this.layout.contentWidth / 2) {
            this.layout.endPoint = new Point(0, 0);
          } else {
            this.layout.endPoint = new Point(this.layout.contentWidth * 2, 0);
          }
        }
        else if (this.layout.touchCorner == CornerPosition.RightTop)
        {
          if (this.layout.touchX < this.layout.contentWidth / 2) {
            this.layout.endPoint = new Point(-this.layout.contentWidth, 0);
          } else {
            this.layout.endPoint = new Point(this.layout.contentWidth, 0);
          }
        }
        else if (this.layout.touchCorner == CornerPosition.LeftBottom)
        {
          if (this.layout.touchX < this.layout.contentWidth / 2) {
            // For LeftBottom with width 600, touchX 100 ends at (0, contentHeight), while touchX
            // 300 goes to (1200, contentHeight).
            this.layout.endPoint = new Point(0, this.layout.contentHeight);
          } else {
            this.layout.endPoint = new Point(this.layout.contentWidth * 2, this.layout.contentHeight);
          }
        }
        else if (this.layout.touchCorner == CornerPosition.RightBottom)
        {
          if (this.layout.touchX < this.layout.contentWidth / 2) {
            this.layout.endPoint = new Point(-this.layout.contentWidth, this.layout.contentHeight);
          } else {
            this.layout.endPoint = new Point(this.layout.contentWidth, this.layout.contentHeight);
          }
        }
        // The touch coordinates are truncated to int, so touchX 299.8 starts at 299.
        this.layout.startPoint = new Point((int)this.layout.touchX, (int)this.layout.touchY);
        BookLayout.prepareAnimation(this.layout);
        // Set after prepareAnimation, and the flipper is asked to draw only once the state is
        // ABOUT_TO_ANIMATE.
        this.layout.animState = AnimState.ABOUT_TO_ANIMATE;
        BookLayout.animationPending = true;
        this.layout.animateStartTime = new Date();
        this.layout.flipper.startDrawThread();
      }
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling also runs.
    return false;
  }
}
