/*
 * An Activity whose onCreate and setContentView(View) overrides only call the Activity versions
 * and add nothing.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class GraphicActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(View view)
	{
		super.setContentView(view);
	}
}
