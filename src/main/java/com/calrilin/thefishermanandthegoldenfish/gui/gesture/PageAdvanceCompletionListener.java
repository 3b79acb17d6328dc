/*
 * Advances the book one page when narration ends: it stores the next page on the player and
 * reports it to pageController. Example: page 22 finishes, currentPage becomes 23, and no callback
 * follows.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.media.MediaPlayer;

final class PageAdvanceCompletionListener implements MediaPlayer.OnCompletionListener
{
	private AudioPlayer audioPlayer;
	private final int page;
	
	PageAdvanceCompletionListener(AudioPlayer audioPlayer, int currentPage) {
		this.audioPlayer = audioPlayer;
		page = currentPage;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		audioPlayer.currentPage = page + 1;
	
		if( audioPlayer.currentPage <= 22)
		{   
			audioPlayer.pageController.onPageChanged(audioPlayer.currentPage);
		}
	}
}
