/*
 * Turns gestures on the book view into page-curl state kept on a shared BookLayoutRecorder. onDown
 * picks the touched corner hot zone and records a start point, onScroll feeds the finger position
 * into animX and animY, and onFling or onSingleTapUp pick an end point and request a flip. Each
 * method that animates writes its points, calls prepareAnimation, sets the state and start time,
 * then starts the flip view's draw thread, so the points must be set before prepareAnimation. The
 * same gate repeats throughout: on the first page only right corners move, on the last page only
 * left corners, and on middle pages any corner but top center.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

import java.util.Date;

final class PageTurnGestureListener implements GestureDetector.OnGestureListener
{
	/**
	 * Shared with the flip view; every field written here is read when prepareAnimation and the
	 * draw thread run.
	 */
	private BookLayoutRecorder recorder;

	PageTurnGestureListener(BookLayoutRecorder recorder)
	{
		this.recorder = recorder;
	}

	@Override
	public final boolean onDown(MotionEvent event)
	{
		// A touch while a flip is playing leaves the corner and points unchanged.
		if (recorder.state != AnimState.ANIMATING)
		{
			float x = event.getX();
			float y = event.getY();
			int width = recorder.viewWidth;
			int height = recorder.viewHeight;

			// Zones by squared distance: 62500 is a 250-pixel radius around the top corners,
			// 250000 a 500-pixel radius around the bottom corners; an earlier zone wins where two
			// overlap.
			if ((x * x) + (y * y) < 62500.0f)
			{
				recorder.dragCorner = CornerPosition.LeftTop;
				recorder.startPoint = new Point(0, 0);
			}
			else if ((x - width) * (x - width) + y * y < 62500.0f)
			{
				recorder.dragCorner = CornerPosition.RightTop;
				recorder.startPoint = new Point(recorder.viewWidth, 0);
			}
			else if (x * x + (y - height) * (y - height) < 250000.0f)
			{
				recorder.dragCorner = CornerPosition.LeftBottom;
				recorder.startPoint = new Point(0, recorder.viewHeight);

			}
			else if ((y - height) * (y - height) + (x - width) * (x - width) < 250000.0f)
			{

				// On the last page the bottom-right corner is never grabbed.
				if(recorder.currentPage < recorder.pageCount - 1)
				{
					recorder.dragCorner = CornerPosition.RightBottom;
					recorder.startPoint = new Point(recorder.viewWidth, recorder.viewHeight);
				}

			}
			else if ((x - width / 2) * (x - width / 2) + y * y < 62500.0f)
			{
				FileLogger.log("tom_li", "----click---centerTop");
				// The gates below never animate CenterTop; a tap on it is reported from
				// onSingleTapUp.
				recorder.dragCorner = CornerPosition.CenterTop;
			}
			if (recorder.dragCorner != CornerPosition.None)
			{
				// First-page gate: only the right corners may turn.
				if (recorder.currentPage == 0 && (recorder.dragCorner == CornerPosition.RightTop || recorder.dragCorner == CornerPosition.RightBottom))
				{

					// The end point starts at the touch and the start point at the grabbed corner;
					// flipRequested is cleared here and set true only by fling and tap.
					recorder.endPoint = new Point((int) x, (int) y);
					BookLayoutRecorder.prepareAnimation(recorder);
					recorder.state = AnimState.ABOUT_TO_ANIMATE;
					BookLayoutRecorder.flipRequested = false;

					recorder.startTime = new Date();
					recorder.flipView.startDrawThread();
				}
				else if (recorder.currentPage == recorder.pageCount -1 &&( recorder.dragCorner == CornerPosition.LeftTop || recorder.dragCorner == CornerPosition.LeftBottom))
				{

					recorder.endPoint = new Point((int) x, (int) y);
					BookLayoutRecorder.prepareAnimation(recorder);
					recorder.state = AnimState.ABOUT_TO_ANIMATE;
					BookLayoutRecorder.flipRequested = false;

					recorder.startTime = new Date();
					recorder.flipView.startDrawThread();
				}
				else if (recorder.currentPage >0 && recorder.currentPage < recorder.pageCount - 1 && recorder.dragCorner != CornerPosition.CenterTop)
				{

					recorder.endPoint = new Point((int) x, (int) y);
					BookLayoutRecorder.prepareAnimation(recorder);
					recorder.state = AnimState.ABOUT_TO_ANIMATE;
					BookLayoutRecorder.flipRequested = false;

					recorder.startTime = new Date();
					recorder.flipView.startDrawThread();
				}
			}
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent down, //
			MotionEvent up, float speedX, float speedY)
	{
		// Only the sign of horizontal speed counts: left corners go to x 0 on a left fling or
		// twice the width on a right one, right corners to minus the width or the width; with
		// width 800 a top-left right fling ends at (1600, 0).
		if (recorder.dragCorner != CornerPosition.None)
		{
			if (recorder.dragCorner == CornerPosition.LeftTop)
			{
				if (speedX < 0)
				{
					recorder.endPoint = new Point(0, 0);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth * 2, 0);
				}
			}
			else if (recorder.dragCorner == CornerPosition.RightTop)
			{
				if (speedX < 0)
				{
					recorder.endPoint = new Point(-recorder.viewWidth, 0);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth, 0);
				}
			}
			else if (recorder.dragCorner == CornerPosition.LeftBottom)
			{
				if (speedX < 0)
				{
					recorder.endPoint = new Point(0, recorder.viewHeight);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth * 2, recorder.viewHeight);
				}
			}
			else if (recorder.dragCorner == CornerPosition.RightBottom)
			{
				if (speedX < 0)
				{
					recorder.endPoint = new Point(-recorder.viewWidth, recorder.viewHeight);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth, recorder.viewHeight);
				}
			}
			if(recorder.currentPage == 0 &&(recorder.dragCorner == CornerPosition.RightTop || recorder.dragCorner == CornerPosition.RightBottom))
			{

				// The flip starts from the last position onScroll stored in animX and animY, not
				// from the fling's own events.
				recorder.startPoint = new Point((int)recorder.animX,(int) recorder.animY);
				BookLayoutRecorder.prepareAnimation(recorder);
				recorder.state = AnimState.ABOUT_TO_ANIMATE;
				BookLayoutRecorder.flipRequested = true;

				recorder.startTime = new Date();
				recorder.flipView.startDrawThread();
			}
			else if(recorder.currentPage == recorder.pageCount - 1 && (recorder.dragCorner == CornerPosition.LeftTop || recorder.dragCorner == CornerPosition.LeftBottom))
			{

				recorder.startPoint = new Point((int)recorder.animX,(int) recorder.animY);
				BookLayoutRecorder.prepareAnimation(recorder);
				recorder.state = AnimState.ABOUT_TO_ANIMATE;
				BookLayoutRecorder.flipRequested = true;

				recorder.startTime = new Date();
				recorder.flipView.startDrawThread();
			}
			else if(recorder.currentPage >0 && recorder.currentPage <recorder.pageCount -  1 && recorder.dragCorner != CornerPosition.CenterTop)
			{

				recorder.startPoint = new Point((int)recorder.animX,(int) recorder.animY);
				BookLayoutRecorder.prepareAnimation(recorder);
				recorder.state = AnimState.ABOUT_TO_ANIMATE;
				BookLayoutRecorder.flipRequested = true;

				recorder.startTime = new Date();
				recorder.flipView.startDrawThread();
				}

		}
		return false;

	}

	@Override
	public final void onLongPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onScroll(MotionEvent down, //
			MotionEvent move, float distanceX, float distanceY)
	{
		if (recorder.dragCorner != CornerPosition.None)
		{

			// Dragging only switches to TRACKING and moves the live position; startPoint and
			// endPoint stay as onDown set them.
			if(recorder.currentPage == 0&&(recorder.dragCorner == CornerPosition.RightTop|| recorder.dragCorner == CornerPosition.RightBottom))
			{

				recorder.state = AnimState.TRACKING;
				recorder.animX = move.getX();
				recorder.animY = move.getY();
				recorder.flipView.startDrawThread();
			}
			else if(recorder.currentPage == recorder.pageCount -1&&(recorder.dragCorner == CornerPosition.LeftTop|| recorder.dragCorner == CornerPosition.LeftBottom))
			{

				recorder.state = AnimState.TRACKING;
				recorder.animX = move.getX();
				recorder.animY = move.getY();
				recorder.flipView.startDrawThread();
			}
			else if(recorder.currentPage >0 && recorder.currentPage <recorder.pageCount-1 && recorder.dragCorner != CornerPosition.CenterTop)
			{

				recorder.state = AnimState.TRACKING;
				recorder.animX = move.getX();
				recorder.animY = move.getY();
				recorder.flipView.startDrawThread();
			}
		}
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent event)
	{
		if (recorder.dragCorner != CornerPosition.None)
		{
			if (recorder.dragCorner == CornerPosition.LeftTop)
			{

				// A tap picks the end point by which half of the view animX lies in; with width
				// 800, an animX of 300 sends the top-left corner back to (0, 0).
				if (recorder.animX < recorder.viewWidth / 2)
				{
					recorder.endPoint = new Point(0, 0);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth * 2, 0);
				}


				if (recorder.pageChangeListener != null)
				{
					// Codes sent to onCornerTapped: 1 for top-left and for bottom-left on the
					// first page, 2 for top-right, 3 for top center.
					recorder.pageChangeListener.onCornerTapped(1);
				}

			}
			else if (recorder.dragCorner == CornerPosition.RightTop)
			{

				if (recorder.animX < recorder.viewWidth / 2)
				{
					recorder.endPoint = new Point(-recorder.viewWidth, 0);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth, 0);
				}
				if (recorder.pageChangeListener != null)
				{
					recorder.pageChangeListener.onCornerTapped(2);
				}

			}
			else if (recorder.dragCorner == CornerPosition.LeftBottom)
			{
				if (recorder.animX < recorder.viewWidth / 2)
				{
					recorder.endPoint = new Point(0, recorder.viewHeight);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth * 2, recorder.viewHeight);
				}
				if (recorder.currentPage == 0)
				{
					if (recorder.pageChangeListener != null)
					{
						recorder.pageChangeListener.onCornerTapped(1);
					}
				}
				else
				{
					// Off the first page a bottom-left tap replaces both points: the curl starts a
					// tenth of the width in and nine tenths down, and ends twice the width to the
					// right.
					recorder.endPoint = new Point(recorder.viewWidth * 2, recorder.viewHeight);
					recorder.startPoint = new Point(recorder.viewWidth * 1 / 10, recorder.viewHeight * 9 / 10);
				}

			}
			else if (recorder.dragCorner == CornerPosition.RightBottom)
			{
				if (recorder.animX < recorder.viewWidth / 2)
				{
					recorder.endPoint = new Point(-recorder.viewWidth, recorder.viewHeight);
				}
				else
				{
					recorder.endPoint = new Point(recorder.viewWidth, recorder.viewHeight);
				}

				// This replaces the end point chosen just above, so a bottom-right tap always ends
				// at minus the width; for an 800 by 1200 view the start is (720, 1080).
				recorder.endPoint =  new Point(-recorder.viewWidth, recorder.viewHeight);
				recorder.startPoint = new Point(recorder.viewWidth * 9 / 10, recorder.viewHeight * 9 / 10);

			}else if(recorder.dragCorner == CornerPosition.CenterTop){
				if(recorder.pageChangeListener != null){
					recorder.pageChangeListener.onCornerTapped(3);
				}
			}

			// Same gates as onDown, but flipRequested is set true; top-center taps pass none of
			// them, so they only notify the listener.
			if(recorder.currentPage ==0 &&(recorder.dragCorner ==  CornerPosition.RightTop || recorder.dragCorner == CornerPosition.RightBottom))
			{

				BookLayoutRecorder.prepareAnimation(recorder);
				recorder.state = AnimState.ABOUT_TO_ANIMATE;
				BookLayoutRecorder.flipRequested = true;

				recorder.startTime = new Date();
				recorder.flipView.startDrawThread();
			}
			else if(recorder.currentPage == recorder.pageCount-1 && (recorder.dragCorner == CornerPosition.LeftTop || recorder.dragCorner == CornerPosition.LeftBottom))
			{

				BookLayoutRecorder.prepareAnimation(recorder);
				recorder.state = AnimState.ABOUT_TO_ANIMATE;
				BookLayoutRecorder.flipRequested = true;

				recorder.startTime = new Date();
				recorder.flipView.startDrawThread();
			}
			else if(recorder.currentPage >0&& recorder.currentPage < recorder.pageCount -1 && recorder.dragCorner != CornerPosition.CenterTop)
			{

				BookLayoutRecorder.prepareAnimation(recorder);
				recorder.state = AnimState.ABOUT_TO_ANIMATE;
				BookLayoutRecorder.flipRequested = true;

				recorder.startTime = new Date();
				recorder.flipView.startDrawThread();
				}

		}
		return false;
	}
}
