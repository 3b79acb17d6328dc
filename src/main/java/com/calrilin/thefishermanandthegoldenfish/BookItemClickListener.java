/*
 * Opens the store details page for the tapped book. The list position indexes
 * PageResources.bookPackageNames, and that name is appended to a fixed package prefix in the
 * market URI.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
	private MoreBooksActivity activity;

	BookItemClickListener(MoreBooksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A position past the array's end throws ArrayIndexOutOfBoundsException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sampleworks."
				+ PageResources.bookPackageNames[position])));
	}
}
