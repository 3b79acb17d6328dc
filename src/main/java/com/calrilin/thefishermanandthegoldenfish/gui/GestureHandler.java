package com.calrilin.thefishermanandthegoldenfish.gui;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.book.state.CornerPosition;

import java.util.Date;

/**
 * Turns touch gestures into page-corner drags and turns on BookLayout, as PageTurnGestureListener
 * does for BookLayoutRecorder. A corner is only turned where a page exists in that direction: on
 * the first page only the right corners, on the last page only the left ones, and on middle pages
 * any corner. Taps on the top-left, top-right and centre-top zones are reported to the
 * pageChangeListener as positions 1, 2 and 3.
 */
final class GestureHandler implements GestureDetector.OnGestureListener
{
	private BookLayout layout;

	GestureHandler(BookLayout layout)
	{
		this.layout = layout;
	}

	private boolean canTurn()
	{
		boolean left = layout.touchCorner == CornerPosition.LeftTop || layout.touchCorner == CornerPosition.LeftBottom;
		boolean right = layout.touchCorner == CornerPosition.RightTop || layout.touchCorner == CornerPosition.RightBottom;
		if (layout.currentPage == 0)
		{
			return right;
		}
		if (layout.currentPage == layout.totalPageCount - 1)
		{
			return left;
		}
		return left || right;
	}

	/**
	 * The end of a turn of the grabbed corner, towards the left or the right; any other corner
	 * keeps the current end point.
	 */
	private Point target(boolean towardsLeft)
	{
		int width = layout.contentWidth;
		int height = layout.contentHeight;
		switch (layout.touchCorner)
		{
			case LeftTop:
				return new Point(towardsLeft ? 0 : width * 2, 0);
			case RightTop:
				return new Point(towardsLeft ? -width : width, 0);
			case LeftBottom:
				return new Point(towardsLeft ? 0 : width * 2, height);
			case RightBottom:
				return new Point(towardsLeft ? -width : width, height);
			default:
				return layout.endPoint;
		}
	}

	// Animates from startPoint to endPoint; a pending animation turns the page when it ends.
	private void startTurn(boolean pending)
	{
		BookLayout.prepareAnimation(layout);
		layout.animState = AnimState.ABOUT_TO_ANIMATE;
		BookLayout.animationPending = pending;
		layout.animateStartTime = new Date();
		layout.flipper.startDrawThread();
	}

	private void report(int position)
	{
		if (layout.pageChangeListener != null)
		{
			layout.pageChangeListener.onCornerTapped(position);
		}
	}

	@Override
	public final boolean onDown(MotionEvent event)
	{
		if (layout.animState != AnimState.ANIMATING)
		{
			float x = event.getX();
			float y = event.getY();
			int width = layout.contentWidth;
			int height = layout.contentHeight;

			// The zones are tested in order, so where they overlap the earlier one wins. The top
			// zones have a radius of 250 px, the bottom ones 500 px.
			if (x * x + y * y < 62500.0f)
			{
				layout.touchCorner = CornerPosition.LeftTop;
				layout.startPoint = new Point(0, 0);
			}
			else if ((x - width) * (x - width) + y * y < 62500.0f)
			{
				layout.touchCorner = CornerPosition.RightTop;
				layout.startPoint = new Point(width, 0);
			}
			else if (x * x + (y - height) * (y - height) < 250000.0f)
			{
				layout.touchCorner = CornerPosition.LeftBottom;
				layout.startPoint = new Point(0, height);
			}
			else if ((x - width) * (x - width) + (y - height) * (y - height) < 250000.0f)
			{
				if (layout.currentPage < layout.totalPageCount - 1)
				{
					layout.touchCorner = CornerPosition.RightBottom;
					layout.startPoint = new Point(width, height);
				}
			}
			else if ((x - width / 2) * (x - width / 2) + y * y < 62500.0f)
			{
				layout.touchCorner = CornerPosition.CenterTop;
			}
			// The grabbed corner is lifted towards the finger; this turns no page.
			if (canTurn())
			{
				layout.endPoint = new Point((int) x, (int) y);
				startTurn(false);
			}
		}
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent down, MotionEvent up, float speedX, float speedY)
	{
		if (layout.touchCorner != CornerPosition.None)
		{
			layout.endPoint = target(speedX < 0);
			if (canTurn())
			{
				// Continues from where the drag left the corner.
				layout.startPoint = new Point((int) layout.touchX, (int) layout.touchY);
				startTurn(true);
			}
		}
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent event)
	{
	}

	@Override
	public final boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY)
	{
		if (layout.touchCorner != CornerPosition.None && canTurn())
		{
			layout.animState = AnimState.TRACKING;
			layout.touchX = move.getX();
			layout.touchY = move.getY();
			layout.flipper.startDrawThread();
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
		if (layout.touchCorner != CornerPosition.None)
		{
			int width = layout.contentWidth;
			int height = layout.contentHeight;
			layout.endPoint = target(layout.touchX < width / 2);
			if (layout.touchCorner == CornerPosition.LeftTop)
			{
				report(1);
			}
			else if (layout.touchCorner == CornerPosition.RightTop)
			{
				report(2);
			}
			else if (layout.touchCorner == CornerPosition.CenterTop)
			{
				report(3);
			}
			else if (layout.touchCorner == CornerPosition.LeftBottom)
			{
				if (layout.currentPage == 0)
				{
					report(1);
				}
				else
				{
					// Turns back from 10% in and 90% down.
					layout.endPoint = new Point(width * 2, height);
					layout.startPoint = new Point(width / 10, height * 9 / 10);
				}
			}
			else
			{
				// A bottom-right tap always turns forward from 90% across and down.
				layout.endPoint = new Point(-width, height);
				layout.startPoint = new Point(width * 9 / 10, height * 9 / 10);
			}
			if (canTurn())
			{
				startTurn(true);
			}
		}
		return false;
	}
}
