/*
 * Drives the home screens and the note and bookmark screens through AppHost, clicking buttons and
 * checking three things: the ints in the "data" preferences, the drawable each ImageView or
 * background was created from, and the screen each click starts. Each test either launches the app
 * fresh with AppHost.home or opens one screen from an explicit intent naming the app's package.
 * The tests store the language as 1 (iv_english), 2 (iv_r_cn) or 3 (iv_r_tw), and the page mode as
 * 1 (iv_auto) or 2 (iv_manual).
 */
package com.calrilin.thefishermanandthegoldenfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import dsfan.enfis.fdsslll.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest
{
  /**
   * Reads one int from the "data" preferences, or 1 when the key was never written, so a check for
   * 1 cannot tell a stored 1 from an empty file.
   */
  static int stored(Activity activity, String key)
  {
    return activity.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(key, 1);
  }

  /**
   * Goes through Robolectric's shadow of the background drawable, so it is meant for views whose
   * background was set from a resource.
   */
  static int backgroundOf(View view)
  {
    return shadowOf(view.getBackground()).getCreatedFromResId();
  }

  static String nextScreen(Activity activity)
  {
    // Consumes the activity's next started intent; when nothing was started this throws
    // NullPointerException instead of failing an assertion the way AppHost.next does.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void languageButtonsStoreTheChoiceAndRepaintItsSet()
  {
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    // On a fresh launch the English button already shows its ...1 image, matching the default of 1
    // that stored reads back.
    assertEquals(R.drawable.english_button1, AppHost.imageOf(home, R.id.iv_english));

    // Choosing language 3 swaps the whole set of images to its _cn drawables, including buttons
    // that were not tapped and the title.
    AppHost.click(home, R.id.iv_r_tw);
    assertEquals(3, stored(home, "language"));
    assertEquals(R.drawable.cn_cn_button1, AppHost.imageOf(home, R.id.iv_r_tw));
    assertEquals(R.drawable.sn_cn_button2, AppHost.imageOf(home, R.id.iv_r_cn));
    assertEquals(R.drawable.read_cn_button, AppHost.imageOf(home, R.id.iv_listen));
    assertEquals(R.drawable.page_0_text_0_cn, AppHost.imageOf(home, R.id.iv_title));

    // Language 2 uses the _sn set, and the English button turns to its ...2 image.
    AppHost.click(home, R.id.iv_r_cn);
    assertEquals(2, stored(home, "language"));
    assertEquals(R.drawable.sn_sn_button1, AppHost.imageOf(home, R.id.iv_r_cn));
    assertEquals(R.drawable.english_button2, AppHost.imageOf(home, R.id.iv_english));
    assertEquals(R.drawable.more_sn_button, AppHost.imageOf(home, R.id.iv_more));

    AppHost.click(home, R.id.iv_english);
    assertEquals(1, stored(home, "language"));
    // Going back to language 1 returns iv_r_tw to its ...2 image.
    assertEquals(R.drawable.cn_cn_button2, AppHost.imageOf(home, R.id.iv_r_tw));
  }

  @Test
  public void pageModeButtonsStoreTheModeInTheLanguageSet()
  {
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    // The language is chosen first so that the page buttons are drawn from the _sn set.
    AppHost.click(home, R.id.iv_r_cn);
    AppHost.click(home, R.id.iv_manual);
    assertEquals(2, stored(home, "page"));
    assertEquals(R.drawable.manual_sn_button1, AppHost.imageOf(home, R.id.iv_manual));
    assertEquals(R.drawable.auto_sn_button2, AppHost.imageOf(home, R.id.iv_auto));

    AppHost.click(home, R.id.iv_auto);
    assertEquals(1, stored(home, "page"));
    assertEquals(R.drawable.auto_sn_button1, AppHost.imageOf(home, R.id.iv_auto));
    assertEquals(R.drawable.manual_sn_button2, AppHost.imageOf(home, R.id.iv_manual));
  }

  @Test
  public void storedChoiceIsShownAgainOnResume()
  {
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    // Writes the preferences directly, and then sets up a new instance, so the images checked
    // below can only come from what that instance read during setup.
    home.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
        .putInt("language", 3).putInt("page", 2).commit();
    ActivityController<TheFishermanAndTheGoldenFishActivity> again =
        Robolectric.buildActivity(TheFishermanAndTheGoldenFishActivity.class).setup();
    Activity resumed = again.get();
    assertEquals(R.drawable.cn_cn_button1, AppHost.imageOf(resumed, R.id.iv_r_tw));
    assertEquals(R.drawable.manual_cn_button1, AppHost.imageOf(resumed, R.id.iv_manual));
    assertEquals(R.drawable.pageflip_cn_button, AppHost.imageOf(resumed, R.id.iv_pageflip_setting));
  }

  @Test
  public void navigationButtonsOpenTheirScreens()
  {
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    // The two arrays pair by index, and each click is checked at once, so the consumed intent is
    // always the one that click started.
    int[] buttons = { R.id.iv_listen, R.id.iv_record, R.id.iv_sleep, R.id.iv_more };
    Class<?>[] screens = { PageActivity.class, RecorderActivity.class, SleepActivity.class, MoreBooksActivity.class };
    for (int i = 0; i < buttons.length; i++)
    {
      AppHost.click(home, buttons[i]);
      assertEquals(screens[i].getName(), nextScreen(home));
    }
    // Navigating away leaves the home screen open.
    assertTrue(!home.isFinishing());
  }

  @Test
  public void feedbackMenuItemOpensTheFeedbackStandIn()
  {
    TheFishermanAndTheGoldenFishActivity home = AppHost.home();
    // Clicks the menu item with id 0, which shows the toast checked on the next line.
    shadowOf(home).clickMenuItem(0);
    assertEquals("Feedback requested", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void secondHomeRepaintsItsTextStripAndOpensMoreBooks()
  {
    // Launching first also runs givePlayableMedia before the second home screen is built.
    AppHost.home();
    Activity second = AppHost.open(new Intent().setClassName("dsfan.enfis.fdsslll", HouYiShotTheSunsActivity.class.getName()));
    AppHost.click(second, R.id.iv_r_tw);
    assertEquals(3, stored(second, "language"));
    // This screen shows its text strip as a view background, not an ImageView, so it is read with
    // backgroundOf.
    assertEquals(R.drawable.page_0_text_0_cn, backgroundOf(second.findViewById(R.id.ll_home_page_text)));
    assertEquals(R.drawable.more_cn_button, AppHost.imageOf(second, R.id.iv_book));

    AppHost.click(second, R.id.iv_book);
    assertEquals(MoreBooksActivity.class.getName(), nextScreen(second));
    shadowOf(second).clickMenuItem(0);
    assertEquals("Feedback requested", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void noteButtonsGoHomeStartReadingOrBack()
  {
    // Each case reopens the note screen, because every button checked here except iv_setting
    // finishes it.
    Intent note = new Intent().setClassName("dsfan.enfis.fdsslll", NoteActivity.class.getName());
    Activity screen = AppHost.open(note);
    AppHost.click(screen, R.id.iv_setting);
    assertTrue(!screen.isFinishing());
    AppHost.click(screen, R.id.iv_home);
    assertEquals(HouYiShotTheSunsActivity.class.getName(), nextScreen(screen));
    assertTrue(screen.isFinishing());

    screen = AppHost.open(note);
    AppHost.click(screen, R.id.iv_start);
    assertEquals(PageActivity.class.getName(), nextScreen(screen));
    assertTrue(screen.isFinishing());

    screen = AppHost.open(note);
    AppHost.click(screen, R.id.iv_back);
    assertTrue(screen.isFinishing());
    // Back finishes the screen without starting another one.
    assertEquals(null, shadowOf(screen).getNextStartedActivity());
  }

  @Test
  public void bookmarkContinueReadsOnAndRestartCloses()
  {
    // Each case reopens the bookmark screen, because both buttons finish it.
    Intent bookmark = new Intent().setClassName("dsfan.enfis.fdsslll", BookmarkActivity.class.getName());
    Activity screen = AppHost.open(bookmark);
    AppHost.click(screen, R.id.iv_continue);
    assertEquals(PageActivity.class.getName(), nextScreen(screen));
    assertTrue(screen.isFinishing());

    screen = AppHost.open(bookmark);
    AppHost.click(screen, R.id.iv_restart);
    assertTrue(screen.isFinishing());
    assertEquals(null, shadowOf(screen).getNextStartedActivity());
  }
}
