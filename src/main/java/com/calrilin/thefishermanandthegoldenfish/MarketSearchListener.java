/*
 * On click, opens a market search URI with a fixed query through an ACTION_VIEW intent started
 * from the owning MoreBooksActivity.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketSearchListener implements View.OnClickListener {
	private MoreBooksActivity activity;

	MarketSearchListener(MoreBooksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=com.sampleworks")));
	}
}
