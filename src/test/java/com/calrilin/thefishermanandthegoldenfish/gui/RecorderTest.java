/*
 * Drives the recorder that the home screen's record button opens, on a 1024dp by 600dp screen,
 * through page turns, recording, playback, the overwrite question and the gallery. Before each
 * test external storage is marked mounted, the recorder is built through a controller and drawn
 * once, and its BookLayoutRecorder is kept. As in the reader tests, a fresh RecorderDrawThread on
 * a bitmap surface goes in before each touch and is awaited after it. Recordings live in the files
 * RecordFiles gives for a voice page number, which runs two ahead of the page index.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrilin.thefishermanandthegoldenfish.AppHost;
import com.calrilin.thefishermanandthegoldenfish.GalleryActivity;
import com.calrilin.thefishermanandthegoldenfish.RecorderActivity;
import com.calrilin.thefishermanandthegoldenfish.RecorderDialogActivity;
import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;
import com.calrilin.thefishermanandthegoldenfish.util.RecordFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import dsfan.enfis.fdsslll.R;

/** The recorder from the home screen's record button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp")
public class RecorderTest
{
  /**
   * Set afresh for each test by openRecorder; the controller lets tests pause and resume the
   * recorder around the dialog it opens.
   */
  private ActivityController<? extends Activity> controller;
  private RecorderActivity recorder;
  private BookLayoutRecorder layout;

  @Before
  public void openRecorder()
  {
    // Recording needs mounted external storage; one test switches it to removed to reach the
    // toast.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Activity home = AppHost.home();
    AppHost.click(home, R.id.iv_record);
    controller = AppHost.build(shadowOf(home).getNextStartedActivity());
    recorder = (RecorderActivity) controller.get();
    AppHost.drawFrame(recorder);
    layout = (BookLayoutRecorder) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Gives the flip view a draw thread whose surface is a bitmap. */
  private RecorderDrawThread drawOnBitmap()
  {
    // A started thread cannot be restarted, so every touch gets a new draw thread on a bitmap the
    // size of the view.
    RecorderDrawThread thread = new RecorderDrawThread(layout, layout.flipView,
        Surfaces.bitmapSurface(layout.viewWidth, layout.viewHeight));
    layout.flipView.drawThread = thread;
    thread.start();
    return thread;
  }

  /** A tap once the page has been shown long enough for touches to count; gives the state it left. */
  private AnimState tap(float x, float y) throws InterruptedException
  {
    // The epoch as the last page change means enough time has passed for a touch to count.
    layout.pageChangeTime = new Date(0);
    RecorderDrawThread thread = drawOnBitmap();
    Surfaces.tap(layout, x, y);
    // The state is read straight after the touch, before the thread is awaited, so it tells
    // whether that touch started a turn.
    AnimState state = layout.state;
    if (state == AnimState.READY)
    {
      thread.running = false;
    }
    Surfaces.awaitTurn(thread);
    return state;
  }

  private void turnToPageOne() throws InterruptedException
  {
    tap(layout.viewWidth - 20, layout.viewHeight - 20);
    assertEquals(1, layout.currentPage);
  }

  /** The record button sits in the corner strip of the current page. */
  private ImageView recordButton()
  {
    // The page container's child 1 is the corner strip; the strip's child 1 is the record button
    // and its child 0 is the indicator shown while recording.
    LinearLayout strip = (LinearLayout) layout.pageContainer.getChildAt(1);
    return (ImageView) strip.getChildAt(1);
  }

  /**
   * Writes a non-empty file at the path RecordFiles prepares for that voice page; voice page 3
   * belongs to page index 1.
   */
  private static File recording(int voicePage) throws Exception
  {
    File file = RecordFiles.prepareRecordFile(voicePage);
    try (FileWriter writer = new FileWriter(file))
    {
      writer.write("an earlier recording");
    }
    return file;
  }

  @Test
  public void opensOnTheFirstPageAndPlaysItsVoice()
  {
    assertEquals(0, layout.currentPage);
    assertEquals(AppHost.sound("page_2_voice_en.mp3"), AppHost.lastPlayed());
  }

  @Test
  public void endOfARecordingTurnsThePageInAutoMode() throws Exception
  {
    File file = recording(3);
    turnToPageOne();
    RecorderDrawThread thread = drawOnBitmap();
    // Turning to page 1 played its recording, and the end of that playback turns on to page 2,
    // since auto mode is the default.
    AppHost.finishPlaying(file.getAbsolutePath());
    Surfaces.awaitTurn(thread);
    assertEquals(2, layout.currentPage);
  }

  @Test
  public void recordButtonRecordsThePageAndTheSecondTapPlaysItBack() throws Exception
  {
    turnToPageOne();
    File file = RecordFiles.getPageRecordFile(3);
    assertFalse(file.exists());

    // The first click creates the file and switches the button to recordbt2 with the indicator
    // visible; the second stops, switches back to recordbt1 and plays the file.
    recordButton().performClick();
    assertTrue(file.exists());
    assertEquals(R.drawable.recordbt2, shadowOf(recordButton().getDrawable()).getCreatedFromResId());
    assertEquals(View.VISIBLE, ((LinearLayout) layout.pageContainer.getChildAt(1)).getChildAt(0).getVisibility());

    recordButton().performClick();
    assertEquals(R.drawable.recordbt1, shadowOf(recordButton().getDrawable()).getCreatedFromResId());
    assertEquals(AppHost.sound(file.getAbsolutePath()), AppHost.lastPlayed());
  }

  @Test
  public void existingRecordingPlaysOnItsPageAndAsksBeforeRecordingAgain() throws Exception
  {
    File file = recording(3);
    turnToPageOne();
    // With a recording saved, turning to its page plays that file instead of page_3's voice.
    assertEquals(AppHost.sound(file.getAbsolutePath()), AppHost.lastPlayed());

    // A click on a page that already has a recording asks first through RecorderDialogActivity and
    // leaves the file's content alone.
    recordButton().performClick();
    Intent question = shadowOf(recorder).getNextStartedActivity();
    assertEquals(RecorderDialogActivity.class.getName(), question.getComponent().getClassName());
    assertTrue(file.length() > 0);

    // The recorder is paused while the dialog is in front and resumed after it finishes, following
    // the real activity order.
    controller.pause();
    Activity dialog = AppHost.open(question);
    AppHost.click(dialog, R.id.iv_record_cancel);
    assertTrue(dialog.isFinishing());
    controller.resume();
    assertTrue("cancel kept the recording", file.length() > 0);

    recordButton().performClick();
    controller.pause();
    dialog = AppHost.open(shadowOf(recorder).getNextStartedActivity());
    AppHost.click(dialog, R.id.iv_record_ok);
    assertTrue(dialog.isFinishing());
    controller.resume();
    // A length of 0 shows the earlier content was replaced, and "recorder_ok" holds 0 afterwards.
    assertEquals("OK starts a new recording", 0, file.length());
    assertEquals(0, recorder.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("recorder_ok", -1));
  }

  /** A microphone that another app holds: start fails, and so does a stop with nothing started. */
  @Implements(MediaRecorder.class)
  public static class BusyMicrophone extends ShadowMediaRecorder
  {
    @Implementation
    @Override
    protected void start()
    {
      // A start that fails leaves nothing recording, so the following stop throws as well.
      throw new RuntimeException("start failed.");
    }

    @Implementation
    @Override
    protected void stop()
    {
      throw new IllegalStateException("nothing was recording");
    }
  }

  @Test
  @Config(shadows = BusyMicrophone.class)
  public void aRecordingThatFailedToStartStopsWithoutACrash() throws Exception
  {
    turnToPageOne();
    recordButton().performClick();
    recordButton().performClick();
    // The second click's stop throws, yet the button still returns to recordbt1.
    assertEquals(R.drawable.recordbt1, shadowOf(recordButton().getDrawable()).getCreatedFromResId());
  }

  @Test
  public void withoutExternalStorageAToastSaysSo() throws Exception
  {
    turnToPageOne();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    recordButton().performClick();
    assertEquals(recorder.getString(R.string.sdcard_no_exist), ShadowToast.getTextOfLatestToast());
    // With storage removed, the click shows the sdcard_no_exist text and creates no file.
    assertFalse(RecordFiles.getPageRecordFile(3).exists());
  }

  @Test
  public void topCornersCloseTheRecorderOrOpenTheGallery() throws Exception
  {
    tap(layout.viewWidth / 2, 20);
    Intent gallery = shadowOf(recorder).getNextStartedActivity();
    assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
    // On page 0 the top centre opens the gallery with 0 as pageNumberText, while the recorder
    // stays open.
    assertEquals(0, gallery.getIntExtra("pageNumberText", -1));
    assertFalse(recorder.isFinishing());

    tap(20, 20);
    assertTrue(recorder.isFinishing());
  }

  @Test
  public void centreTopOfAMiddlePageOpensTheGalleryAndTurnsNothing() throws Exception
  {
    turnToPageOne();
    // On a middle page the top-centre tap starts no turn, so it leaves READY and page 1, and only
    // opens the gallery.
    assertEquals("no turn was started", AnimState.READY, tap(layout.viewWidth / 2, 20));
    assertEquals(1, layout.currentPage);
    assertEquals(GalleryActivity.class.getName(), shadowOf(recorder).getNextStartedActivity().getComponent().getClassName());
  }
}
