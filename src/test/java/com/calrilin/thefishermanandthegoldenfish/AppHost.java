package com.calrilin.thefishermanandthegoldenfish;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs the app as Android would: the launcher intent starts StartActivity, and each screen is built
 * from the intent the screen before it sent.
 */
public final class AppHost
{
  private AppHost()
  {
  }

  /** Every sound plays for a minute unless a test lets the clock run past it. */
  public static void givePlayableMedia()
  {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
  }

  public static StartActivity launch()
  {
    givePlayableMedia();
    Context context = RuntimeEnvironment.getApplication();
    Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    assertNotNull("no launcher activity", launcher);
    return Robolectric.buildActivity(StartActivity.class, launcher)
        .create().start().postCreate(null).resume().visible().get();
  }

  /** Launches the app, lets the splash run out and returns the home screen it opened. */
  public static TheFishermanAndTheGoldenFishActivity home()
  {
    StartActivity start = launch();
    ShadowLooper.idleMainLooper();
    return (TheFishermanAndTheGoldenFishActivity) next(start);
  }

  /** Builds and shows the activity that {@code from} started last. */
  public static Activity next(Activity from)
  {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertNotNull("no activity was started", intent);
    return open(intent);
  }

  @SuppressWarnings("unchecked")
  public static Activity open(Intent intent)
  {
    ComponentName component = intent.getComponent();
    assertNotNull("the intent names no screen", component);
    try
    {
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
      return Robolectric.buildActivity(type, intent).setup().get();
    }
    catch (ClassNotFoundException e)
    {
      throw new AssertionError(e);
    }
  }

  public static void click(Activity activity, int id)
  {
    View view = activity.findViewById(id);
    assertNotNull("no view " + id, view);
    view.performClick();
  }

  /** Draws the activity's window into target/screens/NAME.png. */
  public static void saveScreen(Activity activity, String name) throws IOException
  {
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File dir = new File("target/screens");
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, name + ".png")))
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
