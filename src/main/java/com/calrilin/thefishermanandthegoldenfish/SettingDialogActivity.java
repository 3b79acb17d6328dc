/*
 * Shows the settings dialog, with three choices: language (codes 1, 2, 3), narration on or off (1,
 * 2) and automatic or manual page turning (1, 2). The choices are kept as ints in PreferenceStore
 * under "language", "narration" and "page". onCreate reads the stored values and highlights the
 * matching buttons. onViewClicked writes a new value and repeats the same image swap, so the
 * screen and the stored value stay in step. In each group the chosen button shows the "_b" image
 * and its partners show "_a". Both the OK button and the back key close the dialog with the same
 * slide transition.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;

import dsfan.enfis.fdsslll.R;

/**
 * @class 设置对话框界面
 *
 */
public class SettingDialogActivity extends BaseActivity {

	private FrameLayout settingLayout;  									// 整体布局对象
	private ImageView okButton;												// 确定按钮
	private ImageView englishButton;										// 英文语言设置按钮
	private ImageView simplifiedChineseButton;								// 中文(简体)语言设置按钮
	private ImageView traditionalChineseButton;								// 中文(繁体)语言设置按钮
	private ImageView narrationOnButton;									// 有声书开关_开启按钮
	private ImageView narrationOffButton;									// 有声书开关_关闭按钮
	private ImageView autoPageButton;										// 翻页设定_自动
	private ImageView manualPageButton;										// 翻页设定_手动
	private ScrollView textScroll;											// 文字滚动条
	/**
	 * Created at the end of onCreate and used only inside onViewClicked; clicks are handled only
	 * after onCreate has returned, so it is set before the first click.
	 */
	private SoundEffectPlayer soundPlayer;								    // 触屏音播放器

	/**
	 * Receives clicks from the eight ImageViews passed to bindClickListener in onCreate; an id
	 * that matches no case does nothing, and every case first plays sound 1.
	 */
	@Override
	protected final void onViewClicked(View view) { // view是触发事件的对象
		switch (view.getId()) {
		case R.id.iv_setting_ok: // view的id与R.id.iv_setting_ok相等时
			
			soundPlayer.playSound(1);
			
			finish();
			// Called right after finish() so that this slide pair, rather than the default
			// transition, is used for closing the dialog.
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_up_out);
			break;
		case R.id.iv_setting_english: // view的id与R.id.iv_setting_english相等时

			soundPlayer.playSound(1);
			// The same codes are read back in onCreate here and by the sleep screen to pick the
			// language-specific images.
			PreferenceStore.savePreferenceInt("language", 1);
			
			// The explanatory text is a whole background image for each language, so changing
			// language swaps the drawable rather than setting text.
			textScroll.setBackgroundResource(R.drawable.settingtext_en);
			
			englishButton.setImageResource(R.drawable.settingbt1_b);
			simplifiedChineseButton.setImageResource(R.drawable.settingbt1_a);
			traditionalChineseButton.setImageResource(R.drawable.settingbt1_a);
			break;
			
		case R.id.iv_setting_r_cn: 	// view的id与R.id.iv_setting_r_cn相等时

			soundPlayer.playSound(1);
			PreferenceStore.savePreferenceInt("language", 2);
			
			textScroll.setBackgroundResource(R.drawable.settingtext_sn);
			
			englishButton.setImageResource(R.drawable.settingbt1_a);
			simplifiedChineseButton.setImageResource(R.drawable.settingbt1_b);
			traditionalChineseButton.setImageResource(R.drawable.settingbt1_a);
			break;
			
		case R.id.iv_setting_r_tw: 	// view的id与R.id.iv_setting_r_tw相等时
			
			soundPlayer.playSound(1);
			PreferenceStore.savePreferenceInt("language", 3);
			
			textScroll.setBackgroundResource(R.drawable.settingtext_cn);

			englishButton.setImageResource(R.drawable.settingbt1_a);
			simplifiedChineseButton.setImageResource(R.drawable.settingbt1_a);
			traditionalChineseButton.setImageResource(R.drawable.settingbt1_b);
			break;
		
		case R.id.iv_setting_open_record:

			soundPlayer.playSound(1);
			// The narration flag is stored as 1 for on and 2 for off, matching the branches in
			// onCreate.
			PreferenceStore.storePreferenceInt("narration", 1);
			
			narrationOnButton.setImageResource(R.drawable.settingbt2_b);
			narrationOffButton.setImageResource(R.drawable.settingbt2_a);
			break;
			
		case R.id.iv_setting_close_record:
			
			soundPlayer.playSound(1);
			PreferenceStore.storePreferenceInt("narration", 2);
			
			narrationOnButton.setImageResource(R.drawable.settingbt2_a);
			narrationOffButton.setImageResource(R.drawable.settingbt2_b);
			break;
			
		case R.id.iv_setting_auto:

			soundPlayer.playSound(1);
			// Page turning is stored as 1 for automatic and 2 for manual.
			PreferenceStore.storePreferenceInt("page", 1);
			
			autoPageButton.setImageResource(R.drawable.settingbt2_b);
			manualPageButton.setImageResource(R.drawable.settingbt2_a);
			break;
			
		case R.id.iv_setting_manual:

			soundPlayer.playSound(1);
			PreferenceStore.storePreferenceInt("page", 2);

			autoPageButton.setImageResource(R.drawable.settingbt2_a);
			manualPageButton.setImageResource(R.drawable.settingbt2_b);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_dialog);

		settingLayout = (FrameLayout)findViewById(R.id.fl_setting_dialog);
		okButton = (ImageView)findViewById(R.id.iv_setting_ok);
		englishButton = (ImageView)findViewById(R.id.iv_setting_english);
		simplifiedChineseButton = (ImageView)findViewById(R.id.iv_setting_r_cn);
		traditionalChineseButton = (ImageView)findViewById(R.id.iv_setting_r_tw);
		narrationOnButton = (ImageView)findViewById(R.id.iv_setting_open_record);
		narrationOffButton = (ImageView)findViewById(R.id.iv_setting_close_record);
		autoPageButton = (ImageView)findViewById(R.id.iv_setting_auto);
		manualPageButton = (ImageView)findViewById(R.id.iv_setting_manual);
		textScroll = (ScrollView)findViewById(R.id.sv_setting_dialog_text);


		
		// 根据语言设置文字
		if (PreferenceStore.getPreferenceInt("language") == 1) {
			
			// Any stored language value other than 1, 2 or 3 matches no branch, so the text image
			// and the buttons keep the images set in the layout.
			textScroll.setBackgroundResource(R.drawable.settingtext_en);
			
			englishButton.setImageResource(R.drawable.settingbt1_b);
			simplifiedChineseButton.setImageResource(R.drawable.settingbt1_a);
			traditionalChineseButton.setImageResource(R.drawable.settingbt1_a);
		}
		else if (PreferenceStore.getPreferenceInt("language")  == 2) {
			
			textScroll.setBackgroundResource(R.drawable.settingtext_sn);
			
			englishButton.setImageResource(R.drawable.settingbt1_a);
			simplifiedChineseButton.setImageResource(R.drawable.settingbt1_b);
			traditionalChineseButton.setImageResource(R.drawable.settingbt1_a);
		}
		else if (PreferenceStore.getPreferenceInt("language") == 3) {
			
			textScroll.setBackgroundResource(R.drawable.settingtext_cn);
			
			englishButton.setImageResource(R.drawable.settingbt1_a);
			simplifiedChineseButton.setImageResource(R.drawable.settingbt1_a);
			traditionalChineseButton.setImageResource(R.drawable.settingbt1_b);
		}

		// 显示翻页设定效果
		if (PreferenceStore.readPreferenceInt("page") == 1) {
			// The page and narration groups reuse the settingbt2 pair: "_b" marks the active
			// choice and "_a" the other one.
			autoPageButton.setImageResource(R.drawable.settingbt2_b);
			manualPageButton.setImageResource(R.drawable.settingbt2_a);
		}
		else if (PreferenceStore.readPreferenceInt("page") == 2) {
			autoPageButton.setImageResource(R.drawable.settingbt2_a);
			manualPageButton.setImageResource(R.drawable.settingbt2_b);
		}

		// 显示开关有声书当前状态
		if (PreferenceStore.readPreferenceInt("narration") == 1) {
			narrationOnButton.setImageResource(R.drawable.settingbt2_b);
			narrationOffButton.setImageResource(R.drawable.settingbt2_a);
		}
		else if (PreferenceStore.readPreferenceInt("narration") == 2) {
			narrationOnButton.setImageResource(R.drawable.settingbt2_a);
			narrationOffButton.setImageResource(R.drawable.settingbt2_b);
		}

		// 给当前列出的ImageView对象绑定点击事件
		bindClickListener(okButton);
		// Only these eight views deliver clicks to onViewClicked; a new button also needs its own
		// case there.
		bindClickListener(englishButton);
		bindClickListener(simplifiedChineseButton);
		bindClickListener(traditionalChineseButton);
		bindClickListener(narrationOnButton);
		bindClickListener(narrationOffButton);
		bindClickListener(autoPageButton);
		bindClickListener(manualPageButton);

		// 创建并加载触屏声音播放器
		soundPlayer = new SoundEffectPlayer(this);
		soundPlayer.loadSounds(2);
	}

	// 点击返回键时销毁Activity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the dialog with the same transition as OK, and the event is still
		// passed to the superclass, whose result is returned.
		if(keyCode == KeyEvent.KEYCODE_BACK){ // 点击返回键的事件

			finish(); // 销毁Activity，相当于按返回键返回上一个界面
			overridePendingTransition(R.anim.slide_down_in, R.anim.slide_up_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // SessionAgent is told of every pause and resume; the other activities here follow the
	    // same pattern.
	    com.stats.agent.SessionAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    com.stats.agent.SessionAgent.onResume(this);
	}
}
