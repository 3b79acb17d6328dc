/*
 * Touch listener for the recorder's page view. Once 1.5 s have passed since the last page change,
 * it passes each event to the recorder's gesture detector. On a release while tracking, it picks
 * an end point from the dragged corner, takes the current corner position as the start point,
 * raises the state to ABOUT_TO_ANIMATE and starts the flip view's draw thread. It always returns
 * false.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;

import java.util.Date;

final class RecorderTouchListener
  implements View.OnTouchListener
{
  private BookLayoutRecorder recorder;
  
  RecorderTouchListener(BookLayoutRecorder recorder)
  {
    this.recorder = recorder;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    // Events within 1500 ms of pageChangeTime are ignored completely, so a new page cannot be
    // grabbed mid-update.
    if (new Date().getTime() - this.recorder.pageChangeTime.getTime() > 1500L)
    {
      this.recorder.gestureDetector.onTouchEvent(event);
      // On release while tracking, animate the page to the nearer side of the dragged corner
      if ((event.getAction() == MotionEvent.ACTION_UP) && (this.recorder.dragCorner != CornerPosition.None) && (this.recorder.state == AnimState.TRACKING) && (this.recorder.state != AnimState.ANIMATING))
      {
        // The side is chosen from the current corner position animX, not the raw touch. For
        // RightBottom with width 600, animX 200 ends at (-600, viewHeight).
        if (this.recorder.dragCorner == CornerPosition.LeftTop)
        {
          // The split uses integer halving, so a width of 601 splits at 300. For LeftTop with
          // width 600, animX 400 ends at (1200, 0).
          if (this.recorder.animX < this.recorder.viewWidth / 2) {
            this.recorder.endPoint = new Point(0, 0);
          } else {
            this.recorder.endPoint = new Point(this.recorder.viewWidth * 2, 0);
          }
        }
        else if (this.recorder.dragCorner == CornerPosition.RightTop)
        {
          if (this.recorder.animX < this.recorder.viewWidth / 2) {
            this.recorder.endPoint = new Point(-this.recorder.viewWidth, 0);
          } else {
            this.recorder.endPoint = new Point(this.recorder.viewWidth, 0);
          }
        }
        else if (this.recorder.dragCorner == CornerPosition.LeftBottom)
        {
          // For LeftBottom with width 600, animX 100 ends at (0, viewHeight).
          if (this.recorder.animX < this.recorder.viewWidth / 2) {
            this.recorder.endPoint = new Point(0, this.recorder.viewHeight);
          } else {
            this.recorder.endPoint = new Point(this.recorder.viewWidth * 2, this.recorder.viewHeight);
          }
        }
        else if (this.recorder.dragCorner == CornerPosition.RightBottom)
        {
          if (this.recorder.animX < this.recorder.viewWidth / 2) {
            this.recorder.endPoint = new Point(-this.recorder.viewWidth, this.recorder.viewHeight);
          } else {
            this.recorder.endPoint = new Point(this.recorder.viewWidth, this.recorder.viewHeight);
          }
        }
        // The coordinates are truncated to int, so animX 299.8 starts at 299.
        this.recorder.startPoint = new Point((int)this.recorder.animX, (int)this.recorder.animY);
        BookLayoutRecorder.prepareAnimation(this.recorder);
        this.recorder.state = AnimState.ABOUT_TO_ANIMATE;
        BookLayoutRecorder.flipRequested = true;
        this.recorder.startTime = new Date();
        // Starts a draw thread only when none exists, so an already running loop just picks up the
        // new state.
        this.recorder.flipView.startDrawThread();
      }
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling also runs.
    return false;
  }
}
