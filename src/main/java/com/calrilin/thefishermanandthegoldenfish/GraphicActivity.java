package com.calrilin.thefishermanandthegoldenfish;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class GraphicActivity extends Activity
{
	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
	}

	@Override
	public void setContentView(View paramView)
	{
		// Only delegates to Activity and adds no behavior of its own.
		super.setContentView(paramView);
	}
}
