/*
 * Finger-drawing surface. A stroke is built in a Path while the finger moves, and on lift it is
 * drawn permanently into an off-screen bitmap sized to the view. onDraw shows the bitmap plus the
 * stroke in progress, both painted with the activity's pathPaint.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

public final class DrawingView extends View {
	private Bitmap bitmap;

	private Path path;

	private Canvas bitmapCanvas;

	private Paint paint;

	private float lastX;

	private float lastY;

	private PaintingActivity activity;

	public DrawingView(PaintingActivity activity, Context context) {
		super(context);
		this.activity = activity;
		path = new Path();
		paint = new Paint(Paint.DITHER_FLAG);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFAAAAAA);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.drawPath(path, activity.pathPaint);
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new bitmap is made on every size change, so earlier strokes are dropped.
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(bitmap);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			// Moves under 4 px on both axes are skipped. Otherwise the curve ends at the midpoint:
			// last (10,10) and now (16,11) give control (10,10) and end (13,10.5).
			if (dx >= 4 || dy >= 4) {
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				lastX = x;
				lastY = y;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(lastX, lastY);
			bitmapCanvas.drawPath(path, activity.pathPaint);
			path.reset();
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
