/*
 * Shows the book's page images in a BookLayout fed by a BookAdapter, and reacts to the layout's
 * page and corner-tap callbacks through the LightCallback methods. Each page change plays a turn
 * sound, stops any earlier narration and, if the "narration" preference is 1, starts the voice for
 * that page. The lifecycle methods write a stage into the "activity_lifecycle" preference: 1 on
 * pause and 2 on stop. onResume uses that stage together with a nonzero "index_page" preference to
 * jump straight to a stored page, then clears the stored page.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.BookLayout;
import com.calrilin.thefishermanandthegoldenfish.gui.adapter.BookAdapter;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioPlayer;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.b.a.MobclickAgent;

import dsfan.enfis.fdsslll.R;

import java.util.ArrayList;

public class PageActivity extends Activity implements LightCallback {
  private BookLayout bookLayout;
  private ArrayList pageList;
  private AudioPlayer audioPlayer;
  private BookAdapter pageAdapter;
  private SoundEffectPlayer soundPlayer;
  /**
   * Page index plus 2, the number handed to playPageVoice; it stays 0 until the first page change,
   * and onResume treats 0 as "no page turned yet".
   */
  private int audioPage = 0;
  /**
   * Raw page index from the last onPageChanged; the gallery tap decrements it before sending it.
   */
  private int pageNumber = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The image list must reach the adapter before the adapter is attached to the layout.
    pageList = PageResources.loadPageBgIds();
    bookLayout = new BookLayout(this);
    pageAdapter = new BookAdapter(this);
    pageAdapter.addImages(pageList);
    bookLayout.setPageAdapter(pageAdapter);
    setContentView(bookLayout);
    bookLayout.setPageChangeListener(this);
    audioPlayer = new AudioPlayer(this);
    soundPlayer = new SoundEffectPlayer(this);
    // Keeps the display awake for as long as this window is showing.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    // Loads sound set 4 on every resume; onPageChanged plays sound 1 and onCornerTapped plays
    // sound 2 from it.
    if(soundPlayer != null)
      soundPlayer.loadSounds(4);
    FileLogger.log("sam_wu", "PageActivity---->onResume()");
    // Both conditions must hold. Stage 2 means onStop ran, and index_page holds a target page. For
    // example, index_page 5 moves the book to page 5 and redraws it; writing 0 afterwards keeps a
    // later resume from jumping again.
    if (PreferenceStore.fetchPreferenceInt("activity_lifecycle") == 2
        && PreferenceStore.loadPreferenceInt("index_page") != 0) {
      FileLogger.log("sam_wu", "PageActivity---->----gallery---");
      bookLayout.setCurrentPage(PreferenceStore.loadPreferenceInt("index_page"));
      bookLayout.updatePageView();
      PreferenceStore.writePreferenceInt("index_page", 0);
    } else if (audioPage > 0) {
      FileLogger.log("sam_wu", "PageActivity---->----not gallery pageNumber > 0 ---");
      bookLayout.updatePageView();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    FileLogger.log("sam_wu", "PageActivity---->onPause()");
    if (audioPlayer != null)
      audioPlayer.stopVoice();
    // onStop overwrites this with 2, so a resume that follows only a pause still sees 1 and skips
    // the page jump.
    PreferenceStore.updatePreferenceInt("activity_lifecycle", 1);
  }

  @Override
  protected void onStop() {
    super.onStop();
    FileLogger.log("sam_wu", "PageActivity---->onStop()");
    if (audioPlayer != null)
      audioPlayer.stopVoice();
    PreferenceStore.updatePreferenceInt("activity_lifecycle", 2);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    FileLogger.log("sam_wu", "PageActivity---->onDestroy()");
    if (audioPlayer != null)
      audioPlayer.releaseVoice();
    // Clears the stored target page so a new instance does not open at a stale page.
    PreferenceStore.writePreferenceInt("index_page", 0);
  }

  @Override
  public void setBrightnessAnimated(int level, boolean isReversed) {
  }

  @Override
  public void onPageChanged(int page) {
    // Stops the previous page's voice before a new one can start, so two narrations never overlap.
    if (audioPlayer != null && audioPlayer.isVoicePlaying()) {
      FileLogger.log("sam_wu", "PageActivity---->playAuto()--->stop pre audio");

      audioPlayer.stopVoice();
    }
    soundPlayer.playSound(1);
    pageNumber = page;
    // Page 0 gives audioPage 2, and page 3 gives 5.
    audioPage = page + 2;
    FileLogger.log("sam_wu", "---pageNumber2 = " + page);
    FileLogger.log("sam_wu", "---pageNumber 3= " + audioPage);
    if (PreferenceStore.readPreferenceInt("narration") == 1) {
      audioPlayer.playPageVoice(audioPage);
      // The layout is set as the completion listener again after each new narration starts.
      audioPlayer.setLayoutCompletionListener(bookLayout);
    }
  }

  @Override
  public void onCornerTapped(int position) {
    Intent intent = new Intent();
    // Position 1 closes the book, 2 opens the settings dialog with a slide transition, and 3 opens
    // the gallery; any other value does nothing.
    if (1 == position) {

      soundPlayer.playSound(2);
      finish();
    } else if (2 == position) {
      soundPlayer.playSound(2);
      intent.setClass(PageActivity.this, SettingDialogActivity.class);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_down_in,
          R.anim.slide_up_out);

    } else if (3 == position) {
      soundPlayer.playSound(2);
      FileLogger.log("sam_wu", "PageActivity---->intent--gallery-pageNumberText=" + pageNumber);
      // Sends the page before the current one, never below 0: index 3 is sent as 2, and index 0
      // stays 0.
      pageNumber--;
      if (pageNumber < 0)
        pageNumber = 0;
      intent.putExtra("pageNumberText", pageNumber);
      intent.setClass(PageActivity.this, GalleryActivity.class);
      startActivity(intent);
    }
  }
}
