/*
 * Makes the sleep music repeat: each time the background player finishes, it calls
 * playSleepBgMusic, which reloads and restarts the track.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.media.MediaPlayer;

final class SleepMusicCompletionListener implements MediaPlayer.OnCompletionListener
{

	private AudioPlayer audioPlayer;
	
	SleepMusicCompletionListener(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		audioPlayer.playSleepBgMusic();
	}

}
