/*
 * When a gallery item is tapped, stores its 1-based page number under index_page (position 0 gives
 * 1), finishes the activity, then plays sound 1 through soundPlayer.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.view.View;
import android.widget.AdapterView;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
	private GalleryActivity activity;

	GalleryItemClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		PreferenceStore.writePreferenceInt("index_page",
				position + 1);
		activity.finish();
		activity.soundPlayer.playSound(1);
	}
}
