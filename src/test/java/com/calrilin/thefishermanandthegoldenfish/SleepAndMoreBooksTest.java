/*
 * Checks the sleep and more-books screens. For sleep: the play button's play, pause and resume
 * cycle over the voice and background players, what happens when a sound ends, releasing the
 * players on leaving, and swipes that set the window brightness. For more books: its list rows and
 * the market intents their clicks send. Sounds are followed through the AppHost media helpers, so
 * each test must start with AppHost.home, which sets them up.
 */
package com.calrilin.thefishermanandthegoldenfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import dsfan.enfis.fdsslll.R;

@RunWith(RobolectricTestRunner.class)
public class SleepAndMoreBooksTest
{
  /**
   * True only when the asset has at least one player and all of them are playing. The isEmpty
   * check keeps an asset with no players from counting as playing.
   */
  private static boolean playing(String asset)
  {
    for (MediaPlayer player : AppHost.playersOf(asset))
    {
      if (!player.isPlaying())
      {
        return false;
      }
    }
    return !AppHost.playersOf(asset).isEmpty();
  }

  /**
   * Language 3 is chosen before the screen opens, so the voices checked are the _cn files.
   */
  private static Activity open(int button)
  {
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    AppHost.click(home, R.id.iv_r_tw);
    AppHost.click(home, button);
    return AppHost.next(home);
  }

  /** A finger going down at y and moving by dy in ten steps of 10 ms before it lifts. */
  private static void swipe(Activity activity, float y, float dy)
  {
    // All events share one down time, and their event times step by 10 ms. x stays at 150 and y
    // moves in a straight line; for example, y 100 with dy 300 ends at y 400.
    long start = SystemClock.uptimeMillis();
    for (int i = 0; i <= 10; i++)
    {
      int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
      MotionEvent event = MotionEvent.obtain(start, start + i * 10, action, 150, y + dy * i / 10, 0);
      // Events go to the activity, not to a view, so the activity's own touch handling sees them.
      activity.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  private static float brightness(Activity activity)
  {
    // screenBrightness is a fraction of full brightness, so it is scaled to 0–255.
    return activity.getWindow().getAttributes().screenBrightness * 255;
  }

  @Test
  public void playReadsFromPageThreePausesAndResumes()
  {
    Activity sleep = open(R.id.iv_sleep);
    assertEquals(R.drawable.sleep_text_cn,
        shadowOf(sleep.findViewById(R.id.ll_sleep_text).getBackground()).getCreatedFromResId());

    AppHost.click(sleep, R.id.iv_sleep_play_button);
    assertTrue(playing("page_3_voice_cn.mp3"));
    assertTrue(playing("sleep_bgmusic.mp3"));
    // Ending page 3's voice makes page 4's voice play.
    AppHost.finishPlaying("page_3_voice_cn.mp3");
    assertTrue(playing("page_4_voice_cn.mp3"));

    AppHost.click(sleep, R.id.iv_sleep_play_button);
    assertFalse(playing("page_4_voice_cn.mp3"));
    assertFalse(playing("sleep_bgmusic.mp3"));
    assertEquals(R.drawable.sleep_button_play, AppHost.imageOf(sleep, R.id.iv_sleep_play_button));

    AppHost.click(sleep, R.id.iv_sleep_play_button);
    assertTrue(playing("page_4_voice_cn.mp3"));
    assertTrue(playing("sleep_bgmusic.mp3"));
    assertEquals(R.drawable.sleep_button_stop, AppHost.imageOf(sleep, R.id.iv_sleep_play_button));

    // The list is cleared so that lastPlayed can only be what ending the background music asks
    // for, which is that music again.
    AppHost.played.clear();
    AppHost.finishPlaying("sleep_bgmusic.mp3");
    assertEquals(AppHost.sound("sleep_bgmusic.mp3"), AppHost.lastPlayed());

    AppHost.click(sleep, R.id.iv_sleep_back_button);
    assertTrue(sleep.isFinishing());
  }

  @Test
  public void leavingWithTheSoundPausedReleasesBothPlayers()
  {
    // No language is chosen here, so the default gives the _en voice.
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    AppHost.click(home, R.id.iv_sleep);
    ActivityController<? extends Activity> controller = AppHost.build(shadowOf(home).getNextStartedActivity());
    AppHost.click(controller.get(), R.id.iv_sleep_play_button);
    AppHost.click(controller.get(), R.id.iv_sleep_play_button);
    // Playing and then pausing leaves both players paused. END is the state MediaPlayer enters
    // after release.
    controller.pause().stop().destroy();
    for (String sound : new String[] { "page_3_voice_en.mp3", "sleep_bgmusic.mp3" })
    {
      assertEquals(sound, ShadowMediaPlayer.State.END, shadowOf(AppHost.playersOf(sound).get(0)).getState());
    }
  }

  @Test
  public void flingsAndTapsSetTheBrightnessWithinItsRange()
  {
    Activity sleep = open(R.id.iv_sleep);
    // A swipe of 0 px at y 300 gives 255. A 300 px downward swipe gives 25. A 30 px upward swipe
    // from y 400 then lands strictly between the two.
    swipe(sleep, 300, 0);
    assertEquals(255, brightness(sleep), 0.5);
    swipe(sleep, 100, 300);
    assertEquals(25, brightness(sleep), 0.5);
    swipe(sleep, 400, -30);
    float raised = brightness(sleep);
    assertTrue("brightness " + raised, raised > 25 && raised < 255);
  }

  @Test
  public void moreBooksListsSixBooksThatOpenTheMarket()
  {
    Activity more = open(R.id.iv_more);
    ListView list = more.findViewById(R.id.lv_list_morebooks);
    // The adapter's count includes footer views, so they are subtracted before comparing with six.
    assertEquals(6, list.getAdapter().getCount() - list.getFooterViewsCount());
    android.view.View row = list.getAdapter().getView(1, null, list);
    assertEquals("iReading-The Ugly Duckling", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().startsWith("This is a very classic fairy tale."));

    // Clicks the row at position 1, the one checked above.
    list.performItemClick(row, 1, 1);
    Intent details = shadowOf(more).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, details.getAction());
    assertEquals("market://details?id=com.sampleworks.theuglyducking", details.getDataString());

    // Position 6 comes after the six counted rows, and clicking it sends a market search instead
    // of a details page.
    list.getAdapter().getView(6, null, list).performClick();
    assertEquals("market://search?q=com.sampleworks", shadowOf(more).getNextStartedActivity().getDataString());

    AppHost.click(more, R.id.iv_back_morebooks);
    assertTrue(more.isFinishing());
  }
}
