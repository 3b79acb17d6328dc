/*
 * When the start animation ends, opens the main book screen and finishes the start activity, so
 * Back does not return to it. The repeat and start callbacks do nothing.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener {
	private StartActivity activity;

	StartAnimationListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Intent intent = new Intent();
		intent.setClass(activity,TheFishermanAndTheGoldenFishActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
