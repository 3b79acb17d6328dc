/*
 * Shows the splash screen. At start it runs CacheCommands and SessionAgent setup, makes the window
 * full screen without a title, and plays the logo voice and the logo music. An animation that
 * keeps the image fully opaque runs for 4.5 seconds, and StartAnimationListener receives its
 * callbacks. LightCallback is implemented with empty methods only so that this activity can be
 * passed to AudioPlayer as its callback. Audio that is playing is stopped in onStop, and both
 * players are released in onDestroy.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioPlayer;
import com.stats.agent.SessionAgent;

import dsfan.enfis.fdsslll.R;
import loader.cache.command.CacheCommands;

/**
 * @class 启动界面
 */
public class StartActivity extends Activity 
		implements LightCallback {
	
	private ImageView animationView;
	private Animation splashAnimation;
	private AudioPlayer voicePlayer;
	private AudioPlayer musicPlayer;
	
	@Override
	public final void onCornerTapped(int position) {}

	@Override
	public final void onPageChanged(int page) {}

	@Override
	public final void setBrightnessAnimated(int level, boolean isReversed) {}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Runs before any view is set up. The SessionAgent calls go in the order init, setup,
		// enable, start.
		CacheCommands.fullCycle(this);
	    SessionAgent.init(this);
	    SessionAgent.setup(this);
	    SessionAgent.enable();
	    SessionAgent.start(this);
	    
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		
		// 设定页面布局
		setContentView(R.layout.start);

		animationView = (ImageView)findViewById(R.id.iv_start_animation);
		
		// 执行4.5秒的透明度动画
	    splashAnimation = new AlphaAnimation(1.0f,1.0f);
	    // Start and end alpha are both 1.0, so nothing visibly fades; the animation serves as a
	    // 4500 ms timer for its listener, and setFillAfter keeps the end state.
	    splashAnimation.setDuration(4500);
	    splashAnimation.setAnimationListener(new StartAnimationListener(this));
	    splashAnimation.setFillAfter(true);
	    
	    // set animation to image view
	    animationView.setAnimation(splashAnimation);
	    animationView.startAnimation(splashAnimation);
	    
	    voicePlayer = new AudioPlayer(this);
	    voicePlayer.playLogoVoice();
	    
	    musicPlayer = new AudioPlayer(this, this);
	    musicPlayer.playLogoBgMusic();
	}
	

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// 启动界面被销毁时释放播放器
		if (voicePlayer != null) {
			// The music player is released through its sleep-music method, as in the sleep screen.
			voicePlayer.releaseVoice();
		}
		
		if (musicPlayer != null) {
			musicPlayer.releaseSleepMusic();
		}
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    com.stats.agent.SessionAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    com.stats.agent.SessionAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Only audio that is still playing is stopped here; release waits for onDestroy.
		if (voicePlayer != null && voicePlayer.isVoicePlaying()) { 

			voicePlayer.stopVoice();
		}
		
		if (musicPlayer != null && musicPlayer.isSleepMusicPlaying()) {

			musicPlayer.stopSleepMusic();
		}
	}

}
