/*
 * Draws a fixed 200-pixel square holding a hue ring and a filled center swatch, and lets touches
 * choose the swatch color. A touch outside the swatch, on press or drag, turns its angle around
 * the center into a color blended from the colors table and fills the swatch with it. A press that
 * starts inside the swatch instead draws a highlight ring; if the finger is released still inside,
 * the swatch color goes to the listener.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import com.calrilin.thefishermanandthegoldenfish.gui.callback.LevelListener;

/** A color wheel with a center swatch; tapping the swatch reports the chosen color. */
final class ColorWheelView extends View
{

    private Paint centerPaint;
    private Paint ringPaint;
    /**
     * Hue stops in sweep order; the first and last are both red so the ring and the angle lookup
     * wrap without a seam.
     */
    private final int[] colors;
    private boolean pressedInside;
    /**
     * Whether the finger is over the swatch during a press begun inside it, which sets the
     * highlight ring to full or half alpha.
     */
    private boolean centerHighlighted;
    private LevelListener listener;

	ColorWheelView(Context context, LevelListener listener, int initialColor)
    {
        super(context);
        this.listener = listener;
		colors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
				0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };
		SweepGradient sweep = new SweepGradient(0, 0, colors, null);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setShader(sweep);
        ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(32);
		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setColor(initialColor);
		centerPaint.setStrokeWidth(5);
    }

    /**
     * Linear blend of one channel: t of 0 gives a, t of 1 gives b, and the scaled difference is
     * rounded before adding a.
     */
    private static int interpolate(int a, int b, float t)
    {
        return Math.round((b - a) * t) + a;
    }

    @Override protected final void onDraw(Canvas canvas)
    {
        // Radius 100 minus half the 32-pixel stroke, 84, keeps the ring's outer edge at the view
        // border.
        float r = 100 - ringPaint.getStrokeWidth() * 0.5f;
		canvas.translate(100, 100);
        canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
		canvas.drawCircle(0, 0, 32, centerPaint);
        if (pressedInside)
        {
            // Outline at radius 37 (swatch 32 plus stroke 5); the style and color are restored
            // after, since the same paint fills the swatch on the next frame.
            int previous = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);
			if (centerHighlighted)
				centerPaint.setAlpha(0xFF);
            else
				centerPaint.setAlpha(0x80);
			canvas.drawCircle(0, 0, 32 + centerPaint.getStrokeWidth(),
                    centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(previous);
        }
    }

    @Override protected final void onMeasure(
            int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the measure specs; drawing and touch math assume this size with center 100,100.
        setMeasuredDimension(200, 200);
    }

    @Override public final boolean onTouchEvent(MotionEvent event)
    {
		float x = event.getX() - 100;
		float y = event.getY() - 100;
		// Only distance is tested, so any touch beyond 32 from center, on the ring or in a corner,
		// picks a color.
		boolean inCenter = Math.sqrt(x * x + y * y) <= 32;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
				pressedInside = inCenter;
                if (inCenter)
                {
                    centerHighlighted = true;
                    invalidate();
                    break;
                }
                // a press on the ring falls through and picks its color right away
            case MotionEvent.ACTION_MOVE:
                if (pressedInside)
                {
                    if (centerHighlighted != inCenter)
                    {
                        centerHighlighted = inCenter;
                        invalidate();
                    }
                }
                else
                {
					// With y pointing down, atan2 grows clockwise from the positive x axis,
					// matching the sweep; dividing by 2π and adding 1 to negatives gives a
					// fraction of a turn in [0, 1).
					float angle = (float)Math.atan2(y, x);
                    float unit = angle / 6.283185f;
                    if (unit < 0)
                        unit += 1;
					int color;
					int[] colors = this.colors;
					if (unit <= 0)
					{
						color = colors[0];
					}
					else if (unit >= 1)
					{
						color = colors[colors.length - 1];
					}
					else
					{
						// Example: unit 0.25 gives p 1.5, so i is 1 and the color is halfway from
						// magenta to blue, red 255 to 0 giving 128, color 0xFF8000FF.
						float p = unit * (colors.length - 1);
						int i = (int)p;
						p -= i;

						// now p is just the fractional part [0...1) and i is the index
						int c0 = colors[i];
						int c1 = colors[i + 1];
						int a = interpolate(Color.alpha(c0), Color.alpha(c1), p);
						int r = interpolate(Color.red(c0), Color.red(c1), p);
						int g = interpolate(Color.green(c0), Color.green(c1), p);
						int b = interpolate(Color.blue(c0), Color.blue(c1), p);

						color = Color.argb(a, r, g, b);
					}
					centerPaint.setColor(color);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedInside)
                {
                    if (inCenter)
						listener.setColor(centerPaint.getColor());
                    pressedInside = false;
                    invalidate();
                }
                break;
        }
        return true;
    }
}
