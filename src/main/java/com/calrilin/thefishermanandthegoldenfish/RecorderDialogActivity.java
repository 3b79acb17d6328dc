/*
 * Asks whether to replace a page's existing recording. OK commits "recorder_ok" as 1 and cancel
 * commits 0; both close the screen with a slide transition, and RecorderActivity reads the flag
 * when it resumes.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.b.a.MobclickAgent;

import dsfan.enfis.fdsslll.R;

public class RecorderDialogActivity extends BaseActivity {

  private ScrollView scrollView;
  private SoundEffectPlayer soundPlayer;
  private ImageView okButton;
  private ImageView cancelButton;

  @Override
  protected void onViewClicked(View view) {
    // Only the OK and cancel image views are bound in onCreate, so only these two ids are handled;
    // any other view is ignored.
    switch (view.getId()) {
    case R.id.iv_record_cancel:
      soundPlayer.playSound(1);
      PreferenceStore.commitPreferenceInt("recorder_ok", 0);
      finish();
      overridePendingTransition(R.anim.slide_down_in,
          R.anim.slide_up_out);
      break;
    case R.id.iv_record_ok:
      soundPlayer.playSound(1);
      PreferenceStore.commitPreferenceInt("recorder_ok", 1);
      finish();
      overridePendingTransition(R.anim.slide_down_in,
          R.anim.slide_up_out);
      break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recorder_dialog);
    scrollView = (ScrollView) findViewById(R.id.sv_recorder_dialog_bg);
    okButton = ((ImageView) findViewById(R.id.iv_record_ok));
    cancelButton = ((ImageView) findViewById(R.id.iv_record_cancel));
    bindClickListener(okButton);
    bindClickListener(cancelButton);
    // The warning image follows the "language" preference: 1, 2 and 3 each pick their own image,
    // and any other value keeps the layout's own background.
    if (PreferenceStore
        .getPreferenceInt("language") == 1) {
      scrollView.setBackgroundResource(R.drawable.record_warning_en);

    } else if (PreferenceStore
        .getPreferenceInt("language") == 2) {
      scrollView.setBackgroundResource(R.drawable.record_warning_sn);

    } else if (PreferenceStore
        .getPreferenceInt("language") == 3) {
      scrollView.setBackgroundResource(R.drawable.record_warning_cn);
    } 
    soundPlayer = new SoundEffectPlayer(this);
    // The click sound is loaded here because onViewClicked plays it through this player.
    soundPlayer.loadSounds(6);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The MobclickAgent pause and resume calls are paired with the activity's own lifecycle.
    MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }
}
