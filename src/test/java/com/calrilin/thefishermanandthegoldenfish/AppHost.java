package com.calrilin.thefishermanandthegoldenfish;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app as Android would: the launcher intent starts StartActivity, and each screen is built
 * from the intent the screen before it sent.
 */
public final class AppHost
{
  private AppHost()
  {
  }

  /** The sounds asked for, oldest first: an asset by its name, a file by its path. */
  public static final List<DataSource> played = new ArrayList<>();

  private static final List<MediaPlayer> players = new ArrayList<>();

  /**
   * Every sound plays for a minute unless a test ends it, and each sound asked for is listed in
   * {@link #played}.
   */
  public static void givePlayableMedia()
  {
    played.clear();
    players.clear();
    Map<Long, String> assets = new HashMap<>();
    try
    {
      AssetManager manager = RuntimeEnvironment.getApplication().getAssets();
      for (String name : manager.list(""))
      {
        if (name.endsWith(".mp3"))
        {
          try (AssetFileDescriptor fd = manager.openFd(name))
          {
            assets.put(fd.getStartOffset(), name);
          }
        }
      }
    }
    catch (IOException e)
    {
      throw new AssertionError(e);
    }
    DataSource.setFileDescriptorTransform((fd, offset) -> assets.getOrDefault(offset, "offset " + offset));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      played.add(source);
      return new ShadowMediaPlayer.MediaInfo(60_000, 0);
    });
  }

  public static DataSource sound(String assetOrPath)
  {
    return DataSource.toDataSource(assetOrPath);
  }

  public static DataSource lastPlayed()
  {
    return played.get(played.size() - 1);
  }

  /** The players whose sound is the given asset or file. */
  public static List<MediaPlayer> playersOf(String assetOrPath)
  {
    List<MediaPlayer> found = new ArrayList<>();
    for (MediaPlayer player : players)
    {
      if (sound(assetOrPath).equals(shadowOf(player).getDataSource()))
      {
        found.add(player);
      }
    }
    return found;
  }

  /** Ends the sound on every player that is playing it, as the end of the file would. */
  public static void finishPlaying(String assetOrPath)
  {
    for (MediaPlayer player : playersOf(assetOrPath))
    {
      shadowOf(player).invokeCompletionListener();
    }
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

  public static Activity open(Intent intent)
  {
    return build(intent).get();
  }

  /** Creates, starts, resumes and shows the screen the intent names. */
  @SuppressWarnings("unchecked")
  public static ActivityController<? extends Activity> build(Intent intent)
  {
    ComponentName component = intent.getComponent();
    assertNotNull("the intent names no screen", component);
    try
    {
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
      return Robolectric.buildActivity(type, intent).setup();
    }
    catch (ClassNotFoundException e)
    {
      throw new AssertionError(e);
    }
  }

  public static void touch(View view, int action, float x, float y)
  {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /** The drawable resource an ImageView shows. */
  public static int imageOf(Activity activity, int id)
  {
    return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  public static void click(Activity activity, int id)
  {
    View view = activity.findViewById(id);
    assertNotNull("no view " + id, view);
    view.performClick();
  }

  /**
   * Draws the activity's window once, as the display would; Robolectric itself lays windows out
   * but does not draw them.
   */
  public static Bitmap drawFrame(Activity activity)
  {
    View decor = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    ShadowLooper.idleMainLooper();
    return bitmap;
  }

  /** Draws the activity's window into target/screens/NAME.png. */
  public static void saveScreen(Activity activity, String name) throws IOException
  {
    Bitmap bitmap = drawFrame(activity);
    File dir = new File("target/screens");
    dir.mkdirs();
    try (OutputStream out = new FileOutputStream(new File(dir, name + ".png")))
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
