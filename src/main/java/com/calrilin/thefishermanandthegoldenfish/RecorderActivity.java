/*
 * Shows the book's pages like the reading screen, but lets the user record their own voice for
 * each page and plays it back. A page change stops any recording in progress. The first page then
 * plays the built-in voice 2, and any other page plays its saved recording if that file exists.
 * The PanelCallback methods onShow and onHide start and stop a recording. If the page already has
 * one, onShow opens RecorderDialogActivity, and onResume picks up its answer from the
 * "recorder_ok" flag. The "activity_recorder_lifecycle" preference is 1 after a pause and 2 after
 * a stop, which decides how onResume treats a return. The recording flag is kept equal to
 * pageAdapter.recording.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.BookLayoutRecorder;
import com.calrilin.thefishermanandthegoldenfish.gui.adapter.BookRecorderAdapter;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.GestureHandler;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.PanelCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioPlayer;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioRecorder;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.FrameAnimation;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.PageResources;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.RecordFiles;
import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;
import com.b.a.MobclickAgent;

import dsfan.enfis.fdsslll.R;

import java.io.File;
import java.util.ArrayList;

public class RecorderActivity extends BaseActivity implements GestureHandler,
    LightCallback, PanelCallback {

  private ArrayList pageList;
  private BookLayoutRecorder recorderLayout;
  private BookRecorderAdapter pageAdapter;
  private AudioPlayer audioPlayer;
  private AudioRecorder recorder;
  private SoundEffectPlayer soundPlayer;
  private FrameAnimation frameAnimation;
  /**
   * The file last looked up for audioPage, used only to decide whether playback can start.
   */
  private File recordFile;
  /**
   * True from a recording's start until its stop; every change is copied to pageAdapter.recording.
   */
  private boolean recording;
  /**
   * Page index plus 2; it numbers both the page's recording and its built-in voice, and 0 means no
   * page change has happened yet.
   */
  private int audioPage = 0;
  private int pageNumber = 0;

  @Override
  protected void onViewClicked(View view) {
  }

  @Override
  public void setRecordAnimation(FrameAnimation animation) {
    // The animation is started with each recording and stopped with it; it may stay null, and
    // every use checks for that.
    frameAnimation = animation;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageList = PageResources.loadPageBgIds();
    recorderLayout = new BookLayoutRecorder(this);
    pageAdapter = new BookRecorderAdapter(this, this);
    pageAdapter.addImages(pageList);
    recorderLayout.setAdapter(pageAdapter);
    setContentView(recorderLayout);
    recorderLayout.setPageChangeListener(this);
    // The adapter gets this activity both in its constructor and as its listener.
    pageAdapter.setListener(this);
    audioPlayer = new AudioPlayer(this);
    recorder = new AudioRecorder(this);
    soundPlayer = new SoundEffectPlayer(this);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (audioPlayer != null)
      audioPlayer.releaseVoice();
    // The recorder is released here as well as the player, since both are created in onCreate.
    if (recorder != null)
      recorder.releaseRecorder();
  }

  @Override
  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
    FileLogger.log("sam_wu", "----onresume---");
    FileLogger.log("sam_wu", "--onResume() ---activity-lifecycle ="
        + PreferenceStore.fetchPreferenceInt("activity_recorder_lifecycle"));
    FileLogger.log("sam_wu", "--onResume() ---indexpage = "
        + PreferenceStore.loadPreferenceInt("index_page"));
    FileLogger.log("sam_wu", "--onResume() ---pageNumber = " + audioPage);
    // Loads sound set 5; sound 1 marks page turns and sound 2 marks taps and recording start and
    // stop.
    if (soundPlayer != null)
      soundPlayer.loadSounds(5);
    // Same return-to-stored-page handling as the reading screen, keyed on this screen's own
    // lifecycle stage.
    if (PreferenceStore.fetchPreferenceInt("activity_recorder_lifecycle") == 2
        && PreferenceStore.loadPreferenceInt("index_page") != 0) {
      FileLogger.log("sam_wu", "----gallery---");
      recorderLayout.setCurrentPage(PreferenceStore.loadPreferenceInt("index_page"));
      recorderLayout.updatePageView();
      PreferenceStore.writePreferenceInt("index_page", 0);
    } else if (PreferenceStore.fetchPreferenceInt("activity_recorder_lifecycle") == 1
        && ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE)
            .getInt("recorder_ok", 0) == 1) {
      // the user confirmed overwriting the existing recording in RecorderDialogActivity
      FileLogger.log("sam_wu", "--onResume() -222 recorder---pageNumber = " + audioPage);
      // Records over the current page's existing recording, numbered by audioPage.
      recorder.startRecording(audioPage);
      if (frameAnimation != null) {
        FileLogger.log("sam_wu", "RecorderActivity -------->---mMyFrameAnimation != null -- pre startAnimation--１１１１１１１");
        frameAnimation.startAnimation();
        pageAdapter.recording = true;
      }
      recording = true;
      // Set even when there is no animation, so the adapter always knows a recording is running.
      pageAdapter.recording = true;
      // Committed as 0 afterwards, the same call the dialog's cancel button makes.
      PreferenceStore.commitPreferenceInt("recorder_ok", 0);

    } else if (audioPage > 0) {
      FileLogger.log("sam_wu", "----not gallery pageNumber > 0 ---");
      recorderLayout.updatePageView();
    }

    // Before any page change, this plays the same built-in voice that onPageChanged plays for the
    // first page, unless a voice is already playing.
    if (audioPage == 0) {
      if (audioPlayer != null && !audioPlayer.isVoicePlaying()) {
        audioPlayer.playPageVoice(2);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
    FileLogger.log("sam_wu", "----onPause----");
    if (audioPlayer != null)
      audioPlayer.stopVoice();
    // Stage 1 lets onResume accept a confirmation from the overwrite dialog.
    PreferenceStore.updatePreferenceInt("activity_recorder_lifecycle", 1);

  }

  @Override
  protected void onStop() {
    super.onStop();
    FileLogger.log("sam_wu", "----onStop----");
    if (audioPlayer != null)
      audioPlayer.stopVoice();
    PreferenceStore.updatePreferenceInt("activity_recorder_lifecycle", 2);
    // A recording does not continue once the activity is no longer visible; the flag is cleared
    // before the recorder is stopped.
    if (recording) {
      recording = false;
      pageAdapter.recording = false;
      if (recorder != null)
        recorder.stopRecording();
    }
  }

  @Override
  public void onPageChanged(int page) {
    FileLogger.log("sam_wu", "---playAudio--");
    if (audioPlayer != null && audioPlayer.isVoicePlaying()) {
      audioPlayer.stopVoice();
    }
    // A recording belongs to one page, so it is ended before the page number changes. The redraw
    // shows the cleared recording state.
    if (recorder != null) {
      if (recording) {
        recorder.stopRecording();
        if (frameAnimation != null)
          frameAnimation.stopAnimation();
        recording = false;
        pageAdapter.recording = false;
        recorderLayout.updatePageView();
      }
    }
    soundPlayer.playSound(1);
    pageNumber = page;
    audioPage = page + 2;
    FileLogger.log("sam_wu", "---pageNumber2 = " + page);
    FileLogger.log("sam_wu", "---pageNumber 3= " + audioPage);
    // audioPage 2 is page index 0, which has no user recording and plays the built-in voice.
    if (audioPage == 2) {
      if (audioPlayer != null && !audioPlayer.isVoicePlaying()) {
        audioPlayer.playPageVoice(2);
      }

    } else {
      // Page 3 looks up recording 5, and it is played only if that file exists.
      recordFile = RecordFiles.getPageRecordFile(audioPage);
      if (recordFile.exists()) {
        if (audioPlayer != null) {
          FileLogger.log("sam_wu", "---request playRecorder pageNumber = " + page);
          audioPlayer.playRecordedPage(audioPage);
          audioPlayer.setRecorderCompletionListener(recorderLayout);
        }
      }
    }

  }

  @Override
  public void onCornerTapped(int position) {
    Intent intent = new Intent();
    // Position 1 closes the screen and 3 opens the gallery; 2 and any other value do nothing.
    if (1 == position) {
      soundPlayer.playSound(2);
      finish();
    } else if (2 == position) {
    } else if (3 == position) {
      soundPlayer.playSound(2);
      // Sends the previous page index, clamped at 0, just as the reading screen does.
      pageNumber--;
      if (pageNumber < 0)
        pageNumber = 0;
      intent.putExtra("pageNumberText", pageNumber);
      intent.setClass(RecorderActivity.this, GalleryActivity.class);
      startActivity(intent);
    }
  }

  @Override
  public void setBrightnessAnimated(int level, boolean isReversed) {
  }

  @Override
  public void onShow() {
    FileLogger.log("sam_wu", "---recordStart---");
    if (!RecordFiles.isExternalStorageMounted()) {
      Toast toast = Toast.makeText(RecorderActivity.this, R.string.sdcard_no_exist,
          Toast.LENGTH_SHORT);
      toast.show();

    } else {
      // With an existing recording, confirmation is left to RecorderDialogActivity and recording
      // starts later in onResume. Otherwise recording starts right away.
      boolean haveRecorderFile = RecordFiles.hasPageRecording(audioPage);

      if (haveRecorderFile) {

        FileLogger.log("sam_wu", "---haveRecorderFile = true-");
        soundPlayer.playSound(2);
        Intent intent = new Intent();
        intent.setClass(this, RecorderDialogActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_down_in,
            R.anim.slide_up_out);

      } else {
        FileLogger.log("sam_wu", "---have not RecorderFile --");
        recorder.startRecording(audioPage);
        soundPlayer.playSound(2);
        if (frameAnimation != null) {
          FileLogger.log("sam_wu", "RecorderActivity -------->---mMyFrameAnimation != null -- pre startAnimation--１１１１１１１");
          frameAnimation.startAnimation();
        }
        recording = true;
        pageAdapter.recording = true;
      }
    }
  }

  @Override
  public void onHide() {
    // After stopping, the recording just made is played back at once, and the layout is set as the
    // playback completion listener.
    if (recorder != null) {
      recorder.stopRecording();
      soundPlayer.playSound(2);
      if (frameAnimation != null) {
        frameAnimation.stopAnimation();
      }
      recording = false;
      pageAdapter.recording = false;
      recordFile = RecordFiles.getPageRecordFile(audioPage);
      if (recordFile != null) {
        if (audioPlayer != null) {
          audioPlayer.playRecordedPage(audioPage);
          audioPlayer.setRecorderCompletionListener(recorderLayout);
        }
      }
    }
  }

}
