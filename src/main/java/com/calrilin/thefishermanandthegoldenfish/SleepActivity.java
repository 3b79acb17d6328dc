/*
 * Plays the book in sleep mode. One button pauses and resumes the narration and the background
 * music, another closes the screen, and vertical gestures change the window brightness. The class
 * implements LightCallback so that AudioPlayer and BrightnessGestureListener can call back into
 * it: onPageChanged sends a page to playPage, which starts that page's voice and registers a
 * page-advance listener on the player, and setBrightnessAnimated changes the brightness. The first
 * press starts narration at startPage. The screen is kept on, and both players are stopped and
 * released when the activity is destroyed.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioPlayer;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.BrightnessGestureListener;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;

import dsfan.enfis.fdsslll.R;

/**
 * @class 睡眠模式绘本浏览界面
 *
 */
public class SleepActivity extends BaseActivity
		implements LightCallback
{

	private LinearLayout textLayout;
	private LinearLayout playButtonLayout; 									// 播放按钮布局
	private LinearLayout backButtonLayout;									// 返回按钮布局
	private ImageView playButton;										    // 播放按钮
	private ImageView backButton;											// 返回按钮
	private AudioPlayer voicePlayer;									    // 旁白播放器
	private AudioPlayer musicPlayer;										// 背景音乐播放器
	private SoundEffectPlayer soundPlayer;								    // 触屏音播放器
	private BrightnessGestureListener brightnessListener;					// 亮度滑动条手势监听器
	private GestureDetector gestureDetector;								// 亮度滑动手势检测器
	/**
	 * Uses the 0–255 scale. It starts from the device brightness and, after the first gesture,
	 * stays clamped to 25–255.
	 */
	private int currentBrightness;                                          // 当前界面亮度

	/**
	 * Marks a pause made by this screen, so a later tap can tell "resume" apart from "never
	 * started" or "finished".
	 */
	private boolean voicePaused = false;									// 绘本旁白已暂停
	private boolean musicPaused = false;									// 绘本背景音乐已暂停

	/**
	 * The narration starts on page 3 when the play button is first pressed.
	 */
	private int startPage = 3;												// 绘本旁白起始页码

	@Override
	public final void onCornerTapped(int position) {}

	@Override
	public final void onPageChanged(int page) {
		playPage(page);
	}

	@Override
	public final void setBrightnessAnimated(int delta, boolean increase) {

		// Example: at 240, raising by 30 gives 270, which is clamped to 255 (full brightness); at
		// 40, lowering by 30 gives 10, which is raised to 25, so the screen never goes fully dark.
		int targetBrightness;

		if (increase) {		// 亮度增加
			targetBrightness = currentBrightness + delta;
		}
		else {				// 亮度降低
			targetBrightness = currentBrightness - delta;
		}

		// 亮度控制在25～255之间
		if (targetBrightness < 25) {
			targetBrightness = 25;
		}
		else if (targetBrightness > 255) {
			targetBrightness = 255;
		}

		// 设定当前Activity的亮度
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
	    // The window attribute expects a 0–1 fraction, so 25 becomes about 0.098 and 255 becomes
	    // 1.0. Only this window changes, not the system setting.
	    layoutParams.screenBrightness = targetBrightness / 255.0F;
	    getWindow().setAttributes(layoutParams);

	    // 保存当前亮度
		currentBrightness = targetBrightness;
	}

	@Override
	protected final void onViewClicked(View view)
	{
		switch (view.getId()) {
			// 当用户点击播放按钮，暂停或恢复绘本旁白及背景音乐
			case R.id.iv_sleep_play_button:

				// Voice and music are toggled separately. Example for the voice: the first tap
				// finds it neither playing nor paused and starts page 3, the second tap pauses it,
				// and the third resumes it.
				soundPlayer.playSound(1); // 播放触屏音效

				// 当前绘本旁白音频正在播放则停止播放
				if (voicePlayer != null && voicePlayer.isVoicePlaying()) {
					voicePlayer.pauseVoice();
					voicePaused = true;
					playButton.setImageResource(R.drawable.sleep_button_play);
				}
				// 当前绘本旁白音频已暂停则恢复播放
				else if (voicePlayer != null && (!voicePlayer.isVoicePlaying()) && voicePaused) {
					voicePlayer.resumeVoice();
					voicePaused = false;
					playButton.setImageResource(R.drawable.sleep_button_stop);
				}
				else {
					// 当前绘本首次播放，直接播放旁白音频
					playPage(startPage);
					playButton.setImageResource(R.drawable.sleep_button_stop);
				}

				// 当前绘本背景音乐正在播放则停止
				if (musicPlayer != null && musicPlayer.isSleepMusicPlaying()) {
					musicPlayer.pauseSleepMusic();
					musicPaused = true;
				}
				// 当前绘本背景音乐已暂停则恢复播放
				else if (musicPlayer != null && (!musicPlayer.isSleepMusicPlaying()) && musicPaused) {
					musicPlayer.resumeSleepMusic();
					musicPaused = false;
				}
				else {
					// 当前绘本首次播放，直接播放背景音乐
					musicPlayer.playSleepBgMusic();
					musicPlayer.setSleepMusicListener();
				}

				break;
			// 当用户点击返回按钮，关闭当前界面
			case R.id.iv_sleep_back_button:

				soundPlayer.playSound(1);
				// Leaving does not stop the players here; onDestroy stops and releases them.
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sleep);

		// 获取页面中的UI控件对象
		textLayout = (LinearLayout) findViewById(R.id.ll_sleep_text);
		playButtonLayout = (LinearLayout) findViewById(R.id.ll_sleep_play_button_layout);
		backButtonLayout = (LinearLayout) findViewById(R.id.ll_sleep_back_button_layout);
		playButton = (ImageView) findViewById(R.id.iv_sleep_play_button);
		backButton = (ImageView) findViewById(R.id.iv_sleep_back_button);

		playButton.setAdjustViewBounds(true);
		backButton.setAdjustViewBounds(true);

		// Picks one of three layouts: width of at least 600, pageScaleY from 159 to 250, or any
		// other screen. The paddings are percentages, with screenHeight for the left and
		// screenWidth for the top. Example: a screenHeight of 800 gives a left padding of
		// (int)(800*7.5/100) = 60.
		if (ScreenHelper.screenWidth >= 600) {
			backButtonLayout.setPadding ((int)(ScreenHelper.screenHeight * 7.5 / 100), (int)(ScreenHelper.screenWidth * 11.3 / 100), 0, 0);
			playButtonLayout.setPadding ((int)(ScreenHelper.screenHeight * 74.1 / 100), (int)(ScreenHelper.screenWidth * 61.4 / 100), 0, 0);
		}
		else if (ScreenHelper.pageScaleY <= 250 && ScreenHelper.pageScaleY >= 159) {
			// Here the top padding uses integer arithmetic, so a screenWidth of 1280 gives
			// 1280*11/100 = 140, truncated.
			backButtonLayout.setPadding ((int)(ScreenHelper.screenHeight * 7.35 / 100), (ScreenHelper.screenWidth * 11 / 100), 0, 0);
			playButtonLayout.setPadding ((int)(ScreenHelper.screenHeight * 74.2 / 100), (int)(ScreenHelper.screenWidth * 61.2 / 100), 0, 0);
			// The two smaller layouts also cap the button widths. Together with
			// setAdjustViewBounds, this scales each button's height to match.
			playButton.setMaxWidth((ScreenHelper.screenHeight * 14 / 100));
			backButton.setMaxWidth((int)(ScreenHelper.screenHeight * 10.8 / 100));
		}
		else {

			backButtonLayout.setPadding ((int)(ScreenHelper.screenHeight * 7.4 / 100), (int)(ScreenHelper.screenWidth * 11.3 / 100), 0, 0);
			playButtonLayout.setPadding ((int)(ScreenHelper.screenHeight * 74.1 / 100), (int)(ScreenHelper.screenWidth * 61.5 / 100), 0, 0);
			playButton.setMaxWidth((ScreenHelper.screenHeight * 14 / 100));
			backButton.setMaxWidth((int)(ScreenHelper.screenHeight * 10.8 / 100));
		}

		// 根据当前的语言设定初始化文字图片
		if (PreferenceStore.getPreferenceInt("language") == 1) {
			textLayout.setBackgroundResource(R.drawable.sleep_text_en);
		}
		else if (PreferenceStore.getPreferenceInt("language") == 2) {
			textLayout.setBackgroundResource(R.drawable.sleep_text_sn);
		}
		else if (PreferenceStore.getPreferenceInt("language") == 3) {
			textLayout.setBackgroundResource(R.drawable.sleep_text_cn);
		}

		// 获得当前设备屏幕亮度
		currentBrightness = ScreenHelper.getScreenBrightness(this);

		// 创建绘本旁白播放器
		voicePlayer = new AudioPlayer(this, this, (byte) 0);

		// 创建绘本背景音乐播放器
		musicPlayer = new AudioPlayer(this, this);

		// 给播放、返回按钮绑定事件监听器
		bindClickListener(playButton);
		bindClickListener(backButton);

		// 创建并初始化亮度手势监听器、手势检测器
		brightnessListener = new BrightnessGestureListener(this);
		// Receives events only through onTouchEvent below.
		gestureDetector = new GestureDetector(brightnessListener);

		// 创建并加载触屏声音播放器
		soundPlayer = new SoundEffectPlayer(this);
		soundPlayer.loadSounds(7);

		// Keeps the display on while this window is visible, so it does not sleep during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// 播放指定页面
	private void playPage(int currentPage) {

		// 开始播放页面
		voicePlayer.playPageVoice(currentPage);

		// 页面自动跳转
		voicePlayer.setPageAdvanceListener(currentPage);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Each player is stopped if it is playing, and released whether it played, paused or ended.
		if (voicePlayer != null) { // 如果旁白音频正在播放则停止播放
			voicePlayer.stopVoice();
			voicePlayer.releaseVoice();
		}

		if (musicPlayer != null) { // 如果背景音乐正在播放则停止播放
			musicPlayer.stopSleepMusic();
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

	/**
	 * Nothing is stopped when the activity stops, so audio keeps playing until onDestroy.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Every touch goes to the brightness detector first, whose result is ignored; the
    	// superclass result is what is returned.
    	gestureDetector.onTouchEvent(event);
    	return super.onTouchEvent(event);
    }

}
