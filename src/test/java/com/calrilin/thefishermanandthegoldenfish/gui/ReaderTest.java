/*
 * Drives the reader that the home screen's listen button opens, on a 1024dp by 600dp screen, and
 * checks its page turns, voices, settings and gallery round trip. Every touch that may start a
 * turn follows one order: a fresh LayoutDrawThread on a bitmap surface is installed, the touch is
 * sent, then finishTurn waits for that thread to end and runs whatever it posted to the main
 * thread. Sounds are checked through AppHost's record of played files. Settings are read from the
 * "data" shared preferences, which the reader, the settings dialog and setPreference all share.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.calrilin.thefishermanandthegoldenfish.AppHost;
import com.calrilin.thefishermanandthegoldenfish.GalleryActivity;
import com.calrilin.thefishermanandthegoldenfish.MoreBooksActivity;
import com.calrilin.thefishermanandthegoldenfish.PageActivity;
import com.calrilin.thefishermanandthegoldenfish.SettingDialogActivity;
import com.calrilin.thefishermanandthegoldenfish.book.state.AnimState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import dsfan.enfis.fdsslll.R;

/**
 * The reader from the home screen's listen button. Robolectric's SurfaceView gives no canvas, so
 * the tests hand the app's own draw thread a surface that draws on a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp")
public class ReaderTest
{
  /**
   * Opens the reader from the home screen's listen button, takes it as the next started activity
   * and draws one frame before handing it to the test.
   */
  static PageActivity openReader()
  {
    Activity home = AppHost.home();
    AppHost.click(home, R.id.iv_listen);
    PageActivity reader = (PageActivity) AppHost.next(home);
    AppHost.drawFrame(reader);
    return reader;
  }

  static BookLayout layoutOf(Activity reader)
  {
    // The BookLayout is taken as the first child of the content frame; the cast fails if the
    // reader sets some other root view.
    return (BookLayout) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
  }

  /** Gives the flipper a draw thread whose surface is a bitmap. */
  static LayoutDrawThread drawOnBitmap(BookLayout layout)
  {
    SurfaceHolder surface = Surfaces.bitmapSurface(layout.contentWidth, layout.contentHeight);
    // A Java thread can be started only once, so each turn gets a new thread in place of the
    // flipper's current one.
    layout.flipper.animationThread = new LayoutDrawThread(layout, layout.flipper, surface);
    layout.flipper.animationThread.start();
    return layout.flipper.animationThread;
  }

  /** Waits for a turn that has started to end; with none started, the thread is stopped. */
  static void finishTurn(BookLayout layout, LayoutDrawThread thread) throws InterruptedException
  {
    // READY right after the touch means no turn began, so nothing would end the thread; clearing
    // running lets awaitTurn's five-second join return.
    if (layout.animState == AnimState.READY)
    {
      thread.running = false;
    }
    Surfaces.awaitTurn(thread);
  }

  /** A tap once the page has been shown long enough for touches to count. */
  static void tap(BookLayout layout, float x, float y) throws InterruptedException
  {
    // Date(0) is the epoch, so any minimum time since the last page change has long passed.
    layout.lastPageUpdateTime = new Date(0);
    LayoutDrawThread thread = drawOnBitmap(layout);
    Surfaces.tap(layout, x, y);
    finishTurn(layout, thread);
  }

  static void tapBottomRight(BookLayout layout) throws InterruptedException
  {
    // Twenty pixels in from the bottom-right corner; tap(layout, 20, contentHeight - 20) is the
    // bottom-left twin that turns back.
    tap(layout, layout.contentWidth - 20, layout.contentHeight - 20);
  }

  static void setPreference(Context context, String key, int value)
  {
    // commit writes before it returns, so the reader sees the value on its next read in the same
    // test.
    context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
  }

  @Test
  public void listenOpensTheFirstPageWithItsVoice()
  {
    BookLayout layout = layoutOf(openReader());
    assertEquals(0, layout.currentPage);
    assertEquals(22, layout.totalPageCount);
    // Voice files run two ahead of the page index: page 0 plays page_2, page 1 plays page_3, and
    // page 5 plays page_7.
    assertEquals(AppHost.sound("page_2_voice_en.mp3"), AppHost.lastPlayed());
  }

  @Test
  public void bottomRightTapTurnsToTheNextPageAndItsVoice() throws Exception
  {
    BookLayout layout = layoutOf(openReader());
    tapBottomRight(layout);
    assertEquals(1, layout.currentPage);
    assertEquals(AppHost.sound("page_3_voice_en.mp3"), AppHost.lastPlayed());

    tap(layout, 20, layout.contentHeight - 20);
    assertEquals(0, layout.currentPage);
  }

  @Test
  public void lastPageLinksToMoreBooksAndTurnsNoFurther() throws Exception
  {
    PageActivity reader = openReader();
    BookLayout layout = layoutOf(reader);
    // 21 is the last index of the 22 pages; updatePageView follows setCurrentPage so the content
    // layer shows page 21 and its link.
    layout.setCurrentPage(21);
    layout.updatePageView();
    tapBottomRight(layout);
    assertEquals(21, layout.currentPage);

    // Child 1 of the content layer holds the link, and the link's first child is the view that
    // takes the click.
    ViewGroup link = (ViewGroup) layout.contentLayer.getChildAt(1);
    link.getChildAt(0).performClick();
    assertEquals(MoreBooksActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void bottomRightDragTurnsThePage() throws Exception
  {
    BookLayout layout = layoutOf(openReader());
    layout.lastPageUpdateTime = new Date(0);
    int w = layout.contentWidth;
    int h = layout.contentHeight;
    // The grabbed corner first lifts towards the finger.
    LayoutDrawThread thread = drawOnBitmap(layout);
    // The press is 10 pixels in from the corner; once its thread has ended the layout stays in
    // TRACKING, waiting for the finger.
    AppHost.touch(layout, MotionEvent.ACTION_DOWN, w - 10, h - 10);
    finishTurn(layout, thread);
    assertEquals(AnimState.TRACKING, layout.animState);

    thread = drawOnBitmap(layout);
    AppHost.touch(layout, MotionEvent.ACTION_MOVE, w * 3 / 4, h - 40);
    AppHost.touch(layout, MotionEvent.ACTION_MOVE, w / 4, h - 60);
    // touchX follows the latest move, so after the second move it is w / 4.
    assertEquals(w / 4, (int) layout.touchX);
    // Releasing at a quarter of the width, left of the centre, completes the turn to page 1.
    AppHost.touch(layout, MotionEvent.ACTION_UP, w / 4, h - 60);
    finishTurn(layout, thread);
    assertEquals(1, layout.currentPage);
  }

  @Test
  public void narrationOffTurnsWithoutTheVoice() throws Exception
  {
    PageActivity reader = openReader();
    // Narration value 2 is the one the "close record" setting button stores, and it turns the
    // voice off.
    setPreference(reader, "narration", 2);
    BookLayout layout = layoutOf(reader);
    tapBottomRight(layout);
    assertEquals(1, layout.currentPage);
    assertFalse(AppHost.played.contains(AppHost.sound("page_3_voice_en.mp3")));
  }

  @Test
  public void endOfTheVoiceTurnsThePageOnlyInAutoMode() throws Exception
  {
    PageActivity reader = openReader();
    BookLayout layout = layoutOf(reader);
    LayoutDrawThread thread = drawOnBitmap(layout);
    // The "page" preference is unset here, and the end of page 0's voice turns the page, so
    // automatic turning is the default.
    AppHost.finishPlaying("page_2_voice_en.mp3");
    finishTurn(layout, thread);
    assertEquals(1, layout.currentPage);

    // Page value 2 is what the manual button stores; with it the voice's end leaves the layout
    // READY, so finishTurn stops the thread and the page stays at 1.
    setPreference(reader, "page", 2);
    thread = drawOnBitmap(layout);
    AppHost.finishPlaying("page_3_voice_en.mp3");
    assertEquals(AnimState.READY, layout.animState);
    finishTurn(layout, thread);
    assertEquals(1, layout.currentPage);
  }

  @Test
  public void topCornersCloseTheReaderOrOpenSettings() throws Exception
  {
    PageActivity reader = openReader();
    BookLayout layout = layoutOf(reader);
    // The top-right corner opens settings without closing the reader; the top-left corner closes
    // it.
    tap(layout, layout.contentWidth - 20, 20);
    assertEquals(SettingDialogActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    assertFalse(reader.isFinishing());
    tap(layout, 20, 20);
    assertTrue(reader.isFinishing());
  }

  @Test
  public void galleryPickBringsTheReaderBackOnThatPage() throws Exception
  {
    Activity home = AppHost.home();
    AppHost.click(home, R.id.iv_listen);
    // The reader is built through a controller so the test can pause, stop and restart it around
    // the gallery, as a real return from the gallery would.
    org.robolectric.android.controller.ActivityController<? extends Activity> controller =
        AppHost.build(shadowOf(home).getNextStartedActivity());
    PageActivity reader = (PageActivity) controller.get();
    AppHost.drawFrame(reader);
    BookLayout layout = layoutOf(reader);
    tapBottomRight(layout);
    tapBottomRight(layout);
    tap(layout, layout.contentWidth / 2, 20);
    Intent intent = shadowOf(reader).getNextStartedActivity();
    assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
    // After two turns currentPage is 2, yet the extra is 1: gallery positions sit one below reader
    // pages.
    assertEquals(1, intent.getIntExtra("pageNumberText", -1));

    controller.pause().stop();
    GalleryActivity gallery = (GalleryActivity) AppHost.open(intent);
    GalleryFlow flow = gallery.findViewById(R.id.gf_gallery);
    assertEquals(21, flow.getCount());
    assertEquals(1, flow.getSelectedItemPosition());
    // Picking position 4 brings the reader back on page 5, by the same offset of one, and page 5
    // plays page_7's voice.
    flow.performItemClick(null, 4, 4);
    assertTrue(gallery.isFinishing());

    controller.restart().start().resume();
    assertEquals(5, layout.currentPage);
    assertEquals(AppHost.sound("page_7_voice_en.mp3"), AppHost.lastPlayed());
    // After the resume "index_page" holds 0.
    assertEquals(0, reader.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("index_page", -1));
  }

  @Test
  public void settingsButtonsStoreTheirValueAndSwapImages() throws Exception
  {
    PageActivity reader = openReader();
    BookLayout layout = layoutOf(reader);
    tap(layout, layout.contentWidth - 20, 20);
    Activity settings = AppHost.next(reader);
    int[] buttons = { R.id.iv_setting_r_tw, R.id.iv_setting_close_record, R.id.iv_setting_manual };
    String[] keys = { "language", "narration", "page" };
    // Each button stores one value: the "r_tw" button sets language to 3, close_record sets
    // narration to 2, and manual sets page to 2; the default of 1 makes a missed store fail.
    int[] values = { 3, 2, 2 };
    for (int i = 0; i < buttons.length; i++)
    {
      AppHost.click(settings, buttons[i]);
      assertEquals(keys[i], values[i], reader.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(keys[i], 1));
    }
    // Image pairs show choice: _b marks the chosen button and _a the one beside it, and language 3
    // also swaps the text panel to the cn picture.
    assertEquals(R.drawable.settingbt1_b, AppHost.imageOf(settings, R.id.iv_setting_r_tw));
    assertEquals(R.drawable.settingbt1_a, AppHost.imageOf(settings, R.id.iv_setting_english));
    assertEquals(R.drawable.settingtext_cn, shadowOf(settings.findViewById(R.id.sv_setting_dialog_text).getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.settingbt2_b, AppHost.imageOf(settings, R.id.iv_setting_close_record));
    assertEquals(R.drawable.settingbt2_a, AppHost.imageOf(settings, R.id.iv_setting_open_record));
    assertEquals(R.drawable.settingbt2_b, AppHost.imageOf(settings, R.id.iv_setting_manual));

    // A second dialog starts from the stored values, so the chosen images come back without any
    // click.
    Activity again = AppHost.open(new Intent(reader, SettingDialogActivity.class));
    assertEquals(R.drawable.settingbt1_b, AppHost.imageOf(again, R.id.iv_setting_r_tw));
    assertEquals(R.drawable.settingbt2_a, AppHost.imageOf(again, R.id.iv_setting_auto));
    AppHost.click(again, R.id.iv_setting_english);
    AppHost.click(again, R.id.iv_setting_open_record);
    AppHost.click(again, R.id.iv_setting_auto);
    assertEquals(R.drawable.settingbt1_b, AppHost.imageOf(again, R.id.iv_setting_english));
    assertEquals(R.drawable.settingbt2_b, AppHost.imageOf(again, R.id.iv_setting_open_record));
    assertEquals(R.drawable.settingbt2_a, AppHost.imageOf(again, R.id.iv_setting_manual));
    AppHost.click(again, R.id.iv_setting_ok);
    assertTrue(again.isFinishing());
    // After OK only narration is checked: 1 is what open_record stores, replacing the 2 stored
    // earlier.
    assertEquals(1, reader.getSharedPreferences("data", Context.MODE_PRIVATE).getInt("narration", 0));
  }
}
