/*
 * Finger painting screen: a DrawingView fills the window and draws with pathPaint. The options
 * menu's one item opens ColorPickerDialog with the pen's colour, and the colour picked there comes
 * back through LevelListener and becomes the pen colour.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.calrilin.thefishermanandthegoldenfish.gui.ColorPickerDialog;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LevelListener;

public class PaintingActivity extends GraphicActivity implements LevelListener
{
	public Paint pathPaint;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setColor(Color.RED);
		pathPaint.setStyle(Paint.Style.STROKE);
		pathPaint.setStrokeJoin(Paint.Join.ROUND);
		pathPaint.setStrokeCap(Paint.Cap.ROUND);
		pathPaint.setStrokeWidth(12);
		setContentView(new DrawingView(this, this));
	}

	@Override
	public void setColor(int color)
	{
		pathPaint.setColor(color);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 0, 0, "Pen colour");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		new ColorPickerDialog(this, this, pathPaint.getColor()).show();
		return true;
	}
}
