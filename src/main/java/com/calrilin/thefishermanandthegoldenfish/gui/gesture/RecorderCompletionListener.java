/*
 * When the voice player finishes, starts the recorder view's curl animation through
 * getFlipView().beginCurlAnimation(), but only while the 'page' value read from PreferenceStore
 * equals 1. It first stores the recorder in the player's bookLayoutRecorder field; other values
 * leave both untouched.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.media.MediaPlayer;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.BookLayoutRecorder;

final class RecorderCompletionListener implements MediaPlayer.OnCompletionListener
{
	
	
	private final BookLayoutRecorder recorder;
	private AudioPlayer audioPlayer;
	
	RecorderCompletionListener(AudioPlayer audioPlayer, BookLayoutRecorder recorder) {
		this.audioPlayer = audioPlayer;
		this.recorder = recorder;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		if(PreferenceStore.readPreferenceInt("page") == 1)
		{
			audioPlayer.bookLayoutRecorder = recorder;
			audioPlayer.bookLayoutRecorder.getFlipView().beginCurlAnimation();
		}
	}
}
