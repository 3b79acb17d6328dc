package com.calrilin.thefishermanandthegoldenfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from its launcher intent, as README's start command does: the splash runs out,
 * the home screen opens, and a PNG of each screen shown is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest
{
  @Test
  public void splashOpensHomeAndFinishes() throws Exception
  {
    StartActivity start = AppHost.launch();
    AppHost.saveScreen(start, "1-start");
    assertTrue(AppHost.played.contains(AppHost.sound("logovoice.mp3")));
    assertTrue(AppHost.played.contains(AppHost.sound("logovoice_bgmusic.mp3")));
    ShadowLooper.idleMainLooper();

    assertTrue(start.isFinishing());
    Intent intent = shadowOf(start).getNextStartedActivity();
    assertEquals(TheFishermanAndTheGoldenFishActivity.class.getName(), intent.getComponent().getClassName());
    Activity home = AppHost.open(intent);
    AppHost.saveScreen(home, "2-home");
  }
}
