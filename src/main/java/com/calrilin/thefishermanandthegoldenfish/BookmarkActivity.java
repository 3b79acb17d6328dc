/*
 * Shows a screen with two image buttons, continue and restart. Continue opens PageActivity and
 * then closes this screen, while restart only closes it. Pause and resume are reported to
 * StatsAgent.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.stats.agent.StatsAgent;

import dsfan.enfis.fdsslll.R;

public class BookmarkActivity extends BaseActivity
{
	private ImageView continueButton, restartButton;
	
	@Override
	protected final void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case  R.id.iv_continue : //続きから読む
				Intent intent = new Intent();
				intent.setClass(this, PageActivity.class);
				startActivity(intent);
			// There is no break above, so after PageActivity starts, control falls through to this
			// case and both buttons end by finishing this screen.
			case R.id.iv_restart : //最初から読む
				finish();
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_activity);
		continueButton = (ImageView) findViewById(R.id.iv_continue);
		restartButton = (ImageView) findViewById(R.id.iv_restart);
		
		bindClickListener(continueButton);
		bindClickListener(restartButton);
	}

	protected void onPause()
	{
		super.onPause();
		StatsAgent.onPause(this);
	}


	protected void onResume()
	{
		super.onResume();
		StatsAgent.onResume(this);
	}
}
