/*
 * Hands every click to the owning BaseActivity's onViewClicked, so one switch handles all bound
 * views.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener
{
	private BaseActivity			activity;

	ActivityClickListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.onViewClicked(view);
	}
}
