/*
 * Shows the book's home screen: a title image, four buttons that open the listen, record, sleep
 * and more-books screens, three language buttons and two page-turn mode buttons. The chosen
 * language (1, 2 or 3) and page mode (1 or 2) are kept as integers in PreferenceStore. Every
 * button image is picked from those two values, both when a button is clicked and each time the
 * screen resumes. onCreate finds the views, routes their clicks through BaseActivity and builds
 * the audio players. onResume starts voice, background music and click sounds, and onStop stops
 * what is still playing.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioPlayer;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;
import com.b.a.MobclickAgent;

import dsfan.enfis.fdsslll.R;

/**
 * The LightCallback methods below have empty bodies, so calls to them change nothing on this
 * screen.
 */
public class TheFishermanAndTheGoldenFishActivity extends BaseActivity implements LightCallback {
	/**
	 * Its drawable follows the stored language, but it is never given a click listener.
	 */
	private ImageView titleView;

	private ImageView listenButton;

	private ImageView recordButton;

	private ImageView sleepButton;

	private ImageView moreButton;

	/**
	 * englishButton, simplifiedChineseButton and traditionalChineseButton select language 1, 2 and
	 * 3; autoButton and manualButton select page mode 1 and 2. In each image set, names ending in 1
	 * show the selected state and names ending in 2 the unselected one.
	 */
	private ImageView englishButton, simplifiedChineseButton, traditionalChineseButton,
			autoButton, manualButton;

	/**
	 * Labels only: their images follow the language, but they are never bound to a click handler,
	 * so taps on them do nothing.
	 */
	private ImageView languageButton, pageflipButton;

	/**
	 * Plays the page 1 voice on resume and after each language change, and is stopped in onStop if
	 * still playing.
	 */
	private AudioPlayer player = null;

	/**
	 * Built with this activity as its LightCallback as well. It starts the page 1 background music
	 * on resume and is asked to stop sleep music in onStop.
	 */
	private AudioPlayer backgroundPlayer;

	/**
	 * Plays sound 1 on every handled click; its sounds are loaded again on each onResume.
	 */
	private SoundEffectPlayer soundPlayer;

	/**
	 * @see LightCallback#onPageChanged(int)
	 */
	@Override
	public final void onPageChanged(int page) {
	}

	/**
	 * @see LightCallback#setBrightnessAnimated(int, boolean)
	 */
	@Override
	public final void setBrightnessAnimated(int level, boolean isReversed) {
	}

	/**
	 * @see LightCallback#onCornerTapped(int)
	 */
	@Override
	public final void onCornerTapped(int position) {
	}

	/**
	 * Called when a view is clicked.
	 * 
	 * @param view
	 *            The clicked view.
	 */
	@Override
	protected final void onViewClicked(View view) {
		// Created for every click but used only by the four navigation cases.
		Intent intent = new Intent();
		switch (view.getId()) {
		// Language 1: store the choice first, then repaint every labelled image with the
		// english/_en set and mark englishButton selected. The page-mode highlight is kept in line
		// with the stored page value, and the page 1 voice is replayed.
		case R.id.iv_english:
			soundPlayer.playSound(1);
			PreferenceStore.savePreferenceInt("language", 1);
			titleView.setImageResource(R.drawable.page_0_text_0_en);
			listenButton.setImageResource(R.drawable.read_english_button);
			recordButton.setImageResource(R.drawable.record_english_button);
			sleepButton.setImageResource(R.drawable.sleep_english_button);
			moreButton.setImageResource(R.drawable.more_english_button);
			englishButton.setImageResource(R.drawable.english_button1);
			simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button2);
			traditionalChineseButton.setImageResource(R.drawable.cn_cn_button2);
			languageButton.setImageResource(R.drawable.language_english_button);
			pageflipButton
					.setImageResource(R.drawable.pageflip_english_button);
			// If page holds neither 1 nor 2, the auto and manual images are left as they were.
			if (PreferenceStore.readPreferenceInt("page") == 1) {
				autoButton.setImageResource(R.drawable.auto_en_button1);
				manualButton.setImageResource(R.drawable.manual_en_button2);
			} else if (PreferenceStore.readPreferenceInt("page") == 2) {
				autoButton.setImageResource(R.drawable.auto_en_button2);
				manualButton.setImageResource(R.drawable.manual_en_button1);
			}
			player.playPageVoice(1);
			break;
		// Language 2 takes the same steps with the _sn images and marks simplifiedChineseButton
		// selected.
		case R.id.iv_r_cn:
			soundPlayer.playSound(1);
			PreferenceStore.savePreferenceInt("language", 2);
			titleView.setImageResource(R.drawable.page_0_text_0_sn);
			listenButton.setImageResource(R.drawable.read_sn_button);
			recordButton.setImageResource(R.drawable.record_sn_button);
			sleepButton.setImageResource(R.drawable.sleep_sn_button);
			moreButton.setImageResource(R.drawable.more_sn_button);
			englishButton.setImageResource(R.drawable.english_button2);
			simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button1);
			traditionalChineseButton.setImageResource(R.drawable.cn_sn_button2);
			languageButton.setImageResource(R.drawable.language_sn_button);
			pageflipButton.setImageResource(R.drawable.pageflip_sn_button);
			if (PreferenceStore.readPreferenceInt("page") == 1) {
				autoButton.setImageResource(R.drawable.auto_sn_button1);
				manualButton.setImageResource(R.drawable.manual_sn_button2);
			} else if (PreferenceStore.readPreferenceInt("page") == 2) {
				autoButton.setImageResource(R.drawable.auto_sn_button2);
				manualButton.setImageResource(R.drawable.manual_sn_button1);
			}
			player.playPageVoice(1);
			break;
		// Language 3 takes the same steps with the _cn images and marks traditionalChineseButton
		// selected.
		case R.id.iv_r_tw:
			soundPlayer.playSound(1);
			PreferenceStore.savePreferenceInt("language", 3);
			titleView.setImageResource(R.drawable.page_0_text_0_cn);
			listenButton.setImageResource(R.drawable.read_cn_button);
			recordButton.setImageResource(R.drawable.record_cn_button);
			sleepButton.setImageResource(R.drawable.sleep_cn_button);
			moreButton.setImageResource(R.drawable.more_cn_button);
			englishButton.setImageResource(R.drawable.english_button2);
			simplifiedChineseButton.setImageResource(R.drawable.sn_cn_button2);
			traditionalChineseButton.setImageResource(R.drawable.cn_cn_button1);
			languageButton.setImageResource(R.drawable.language_cn_button);
			pageflipButton.setImageResource(R.drawable.pageflip_cn_button);
			if (PreferenceStore.readPreferenceInt("page") == 1) {
				autoButton.setImageResource(R.drawable.auto_cn_button1);
				manualButton.setImageResource(R.drawable.manual_cn_button2);
			} else if (PreferenceStore.readPreferenceInt("page") == 2) {
				autoButton.setImageResource(R.drawable.auto_cn_button2);
				manualButton.setImageResource(R.drawable.manual_cn_button1);
			}
			player.playPageVoice(1);
			break;
		// Page mode 1: store it, then show auto selected and manual unselected in the stored
		// language's image set. With a stored language other than 1 to 3, nothing is repainted.
		case R.id.iv_auto:
			soundPlayer.playSound(1);
			PreferenceStore.storePreferenceInt("page", 1);
			if (PreferenceStore.getPreferenceInt("language") == 1) {
				autoButton.setImageResource(R.drawable.auto_en_button1);
				manualButton.setImageResource(R.drawable.manual_en_button2);
			} else if (PreferenceStore.getPreferenceInt("language") == 2) {
				autoButton.setImageResource(R.drawable.auto_sn_button1);
				manualButton.setImageResource(R.drawable.manual_sn_button2);
			} else if (PreferenceStore.getPreferenceInt("language") == 3) {
				autoButton.setImageResource(R.drawable.auto_cn_button1);
				manualButton.setImageResource(R.drawable.manual_cn_button2);
			}
			break;
		// Page mode 2 mirrors mode 1: manual is shown selected and auto unselected.
		case R.id.iv_manual:
			soundPlayer.playSound(1);
			PreferenceStore.storePreferenceInt("page", 2);
			if (PreferenceStore.getPreferenceInt("language") == 1) {
				autoButton.setImageResource(R.drawable.auto_en_button2);
				manualButton.setImageResource(R.drawable.manual_en_button1);
			} else if (PreferenceStore.getPreferenceInt("language") == 2) {
				autoButton.setImageResource(R.drawable.auto_sn_button2);
				manualButton.setImageResource(R.drawable.manual_sn_button1);
			} else if (PreferenceStore.getPreferenceInt("language") == 3) {
				autoButton.setImageResource(R.drawable.auto_cn_button2);
				manualButton.setImageResource(R.drawable.manual_cn_button1);
			}
			break;
		// Each navigation button plays the click sound and opens another screen on top of this
		// one; this activity is not finished, so Back returns to it.
		case R.id.iv_listen:
			soundPlayer.playSound(1);
			intent.setClass(TheFishermanAndTheGoldenFishActivity.this,
					PageActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_record:
			soundPlayer.playSound(1);
			intent.setClass(TheFishermanAndTheGoldenFishActivity.this,
					RecorderActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_sleep:
			soundPlayer.playSound(1);
			intent.setClass(TheFishermanAndTheGoldenFishActivity.this,
					SleepActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_more:
			soundPlayer.playSound(1);
			intent.setClass(TheFishermanAndTheGoldenFishActivity.this,
					MoreBooksActivity.class);
			startActivity(intent);
			break;
		// Any other view id is ignored.
		default:
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// BaseActivity.onCreate sets R.layout.main, and the next line replaces it with main_2.
		// Every findViewById call must come after that so it searches the new layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_2);
		// Fills static fields in ScreenHelper from the default display's metrics, so other classes
		// can read the context and display values without going through this activity.
		ScreenHelper.appContext = this.getApplicationContext();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager wm = getWindowManager(); // 取得窗體管理器
		Display display = wm.getDefaultDisplay(); // 取得當前顯示設備
		display.getMetrics(displayMetrics);
		ScreenHelper.displayMetrics = displayMetrics;
		ScreenHelper.density = displayMetrics.density;
		ScreenHelper.screenWidth = displayMetrics.heightPixels;
		ScreenHelper.screenHeight = displayMetrics.widthPixels;
		ScreenHelper.pageScaleX = displayMetrics.xdpi;
		ScreenHelper.pageScaleY = displayMetrics.ydpi;
		FileLogger.log("dev_log",
				"TheFishermanAndTheGoldenFishActivity---->"
						+ ScreenHelper.displayMetrics.toString());
		titleView = (ImageView) findViewById(R.id.iv_title);
		listenButton = (ImageView) findViewById(R.id.iv_listen);
		recordButton = (ImageView) findViewById(R.id.iv_record);
		sleepButton = (ImageView) findViewById(R.id.iv_sleep);
		moreButton = (ImageView) findViewById(R.id.iv_more);
		englishButton = (ImageView) findViewById(R.id.iv_english);
		simplifiedChineseButton = (ImageView) findViewById(R.id.iv_r_cn);
		traditionalChineseButton = (ImageView) findViewById(R.id.iv_r_tw);
		autoButton = (ImageView) findViewById(R.id.iv_auto);
		manualButton = (ImageView) findViewById(R.id.iv_manual);
		languageButton = (ImageView) findViewById(R.id.iv_language_setting);
		pageflipButton = (ImageView) findViewById(R.id.iv_pageflip_setting);
		// Only these nine views are routed to onViewClicked; bindClickListener skips any that the
		// layout does not contain.
		bindClickListener(listenButton);
		bindClickListener(recordButton);
		bindClickListener(sleepButton);
		bindClickListener(moreButton);
		bindClickListener(englishButton);
		bindClickListener(simplifiedChineseButton);
		bindClickListener(traditionalChineseButton);
		bindClickListener(autoButton);
		bindClickListener(manualButton);
		// The players are built after the views and before the first onResume, which is where they
		// start playing.
		player = new AudioPlayer(this);
		backgroundPlayer = new AudioPlayer(this, this);
		soundPlayer = new SoundEffectPlayer(this);
		// Keeps the display from turning off while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Single menu item with id 0, which is matched in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.feedback);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			com.feedback.FeedbackScreen.open(this);
			break;
		default:
			break;
		}
		// The superclass result is returned whether or not the item was handled here.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		FileLogger.log("dev_log","---onResume----");
		// Starts the page 1 voice, the background music and the click sounds every time the screen
		// comes to the front, including the first time after onCreate.
		if(player != null)
		{
			player.playPageVoice(1);
		}
		if(backgroundPlayer != null)
		{
			backgroundPlayer.playPage1BgMusic();
		}
		if(soundPlayer != null)
		{
			soundPlayer.loadSounds(1);
		}
		// Repaints every image from the stored values so they match whenever the screen returns.
		// For example, language 3 with page 2 gives the _cn set, with traditionalChineseButton
		// and manual_cn_button1 shown selected.
		if(PreferenceStore.getPreferenceInt("language") == 1) {
			titleView.setImageResource(R.drawable.page_0_text_0_en);
			listenButton.setImageResource(R.drawable.read_english_button);
			recordButton.setImageResource(R.drawable.record_english_button);
			sleepButton.setImageResource(R.drawable.sleep_english_button);
			moreButton.setImageResource(R.drawable.more_english_button);
			englishButton.setImageResource(R.drawable.english_button1);
			simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button2);
			traditionalChineseButton.setImageResource(R.drawable.cn_cn_button2);
			languageButton.setImageResource(R.drawable.language_english_button);
			pageflipButton.setImageResource(R.drawable.pageflip_english_button);
			if(PreferenceStore.readPreferenceInt("page") == 1) {
				autoButton.setImageResource(R.drawable.auto_en_button1);
				manualButton.setImageResource(R.drawable.manual_en_button2);
			}else if(PreferenceStore.readPreferenceInt("page") == 2){
				autoButton.setImageResource(R.drawable.auto_en_button2);
				manualButton.setImageResource(R.drawable.manual_en_button1);
			}
		}else if(PreferenceStore.getPreferenceInt("language") == 2){
			titleView.setImageResource(R.drawable.page_0_text_0_sn);
			listenButton.setImageResource(R.drawable.read_sn_button);
			recordButton.setImageResource(R.drawable.record_sn_button);
			sleepButton.setImageResource(R.drawable.sleep_sn_button);
			moreButton.setImageResource(R.drawable.more_sn_button);
			englishButton.setImageResource(R.drawable.english_button2);
			simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button1);
			traditionalChineseButton.setImageResource(R.drawable.cn_sn_button2);
			languageButton.setImageResource(R.drawable.language_sn_button);
			pageflipButton.setImageResource(R.drawable.pageflip_sn_button);
			if(PreferenceStore.readPreferenceInt("page") == 1) {
				autoButton.setImageResource(R.drawable.auto_sn_button1);
				manualButton.setImageResource(R.drawable.manual_sn_button2);
			}else if(PreferenceStore.readPreferenceInt("page") == 2){
				autoButton.setImageResource(R.drawable.auto_sn_button2);
				manualButton.setImageResource(R.drawable.manual_sn_button1);
			}
		}else if(PreferenceStore.getPreferenceInt("language") == 3){
			titleView.setImageResource(R.drawable.page_0_text_0_cn);
			listenButton.setImageResource(R.drawable.read_cn_button);
			recordButton.setImageResource(R.drawable.record_cn_button);
			sleepButton.setImageResource(R.drawable.sleep_cn_button);
			moreButton.setImageResource(R.drawable.more_cn_button);
			englishButton.setImageResource(R.drawable.english_button2);
			simplifiedChineseButton.setImageResource(R.drawable.sn_cn_button2);
			traditionalChineseButton.setImageResource(R.drawable.cn_cn_button1);
			languageButton.setImageResource(R.drawable.language_cn_button);
			pageflipButton.setImageResource(R.drawable.pageflip_cn_button);
			if(PreferenceStore.readPreferenceInt("page") == 1) {
				autoButton.setImageResource(R.drawable.auto_cn_button1);
				manualButton.setImageResource(R.drawable.manual_cn_button2);
			}else if(PreferenceStore.readPreferenceInt("page") == 2){
				autoButton.setImageResource(R.drawable.auto_cn_button2);
				manualButton.setImageResource(R.drawable.manual_cn_button1);
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Each player is stopped only when it reports that its sound is playing.
		if (player != null && player.isVoicePlaying())
			player.stopVoice();
		if (backgroundPlayer != null && backgroundPlayer.isSleepMusicPlaying())
			backgroundPlayer.stopSleepMusic();
	}
}
