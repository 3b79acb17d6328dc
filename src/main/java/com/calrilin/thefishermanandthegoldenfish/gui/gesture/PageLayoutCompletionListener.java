/*
 * Flips the book layout when the voice player finishes, but only while the 'page' value read from
 * PreferenceStore equals 1; any other value leaves completion without effect. Before calling
 * flip() on getFlipper(), it stores the layout in the player's bookLayout field.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.media.MediaPlayer;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.BookLayout;

final class PageLayoutCompletionListener implements MediaPlayer.OnCompletionListener
{
	
	
	private final BookLayout bookLayout;
	private AudioPlayer audioPlayer;
	
	PageLayoutCompletionListener(AudioPlayer audioPlayer, BookLayout bookLayout)
	{
		this.audioPlayer = audioPlayer;
		this.bookLayout = bookLayout;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		if(PreferenceStore.readPreferenceInt("page") == 1)
		{
			audioPlayer.bookLayout = bookLayout;
			audioPlayer.bookLayout.getFlipper().flip();
		}
	}

}
