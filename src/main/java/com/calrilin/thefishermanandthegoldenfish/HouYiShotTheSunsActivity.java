/*
 * Drives the book's home screen: it shows the main layout, copies the screen metrics into
 * ScreenHelper's static fields, and turns taps on its image buttons into navigation, a language
 * choice or a page-flip choice. The language (1, 2 or 3) and the page mode (1 or 2) are kept in
 * PreferenceStore under the keys "language" and "page". Every tap that changes one of them stores
 * the new value first and then repaints the button images from the stored values. onResume
 * repaints everything in the same way, so the screen matches the stored choice whenever it returns
 * to the front. Three players built in onCreate are started again on each resume, and some of
 * their sounds are stopped in onStop.
 */
package com.calrilin.thefishermanandthegoldenfish;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.AudioPlayer;
import com.calrilin.thefishermanandthegoldenfish.gui.gesture.SoundEffectPlayer;
import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;

import dsfan.enfis.fdsslll.R;

/**
 * Implements LightCallback only so that it can be passed to musicPlayer; all three callback
 * methods at the end are empty.
 */
public class HouYiShotTheSunsActivity extends BaseActivity implements LightCallback
{
    /**
     * These image buttons are looked up in onCreate, and their pictures change with the language.
     * Any button added to this set must be repainted both in onViewClicked and in onResume.
     */
    private ImageView sleepButton;
    private ImageView recordButton;

    private ImageView autoPageButton;
    private ImageView manualPageButton;

    private ImageView listenButton;
    private ImageView bookButton;

    private LinearLayout homePageTextLayout;
    private LinearLayout secondLayerLayout;

    /**
     * These two only ever receive images: they are never passed to bindClickListener, so tapping
     * them does nothing on this screen.
     */
    private ImageView languageSettingButton;
    private ImageView pageFlipSettingButton;

    /**
     * The chosen language's button shows its "1" image and the other two show their "2" image. The
     * Chinese buttons' image names also change with the current language, for example sn_sn versus
     * cn_sn.
     */
    private ImageView englishButton;
    private ImageView simplifiedChineseButton;
    private ImageView traditionalChineseButton;

    /**
     * player is used for playPageVoice and stopVoice, musicPlayer for the page-1 background music
     * and the sleep music, and soundPlayer for playSound and loadSounds.
     */
    private AudioPlayer player;
    private AudioPlayer musicPlayer;
    private SoundEffectPlayer soundPlayer;

    /**
     * Switches on the tapped view's id. The cases match exactly the views handed to
     * bindClickListener in onCreate, and any other id falls to default and does nothing. A new
     * Intent is built on every call, but only the four navigation cases use it.
     */
    @Override
    protected final void onViewClicked(View view)
    {
        Intent intent = new Intent();
        switch (view.getId())
        {
            // Each of the four navigation cases plays sound effect 1 and then opens another
            // activity on top of this one without finishing it, so Back returns here and onResume
            // repaints the screen.
            case R.id.iv_listen:
                soundPlayer.playSound(1);
                intent.setClass(this, PageActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_record:
                soundPlayer.playSound(1);
                intent.setClass(this, RecorderActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_sleep:
                soundPlayer.playSound(1);
                intent.setClass(this, SleepActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_book:
                soundPlayer.playSound(1);
                intent.setClass(this, MoreBooksActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_english:
            {
                soundPlayer.playSound(1);
                // The language is saved before the repaint so that onResume, which reads it back,
                // shows the same images later. Value 1 goes with the _en and english drawables.
                PreferenceStore.savePreferenceInt("language", 1);

                homePageTextLayout.setBackgroundResource(R.drawable.page_0_text_0_en);
                listenButton.setImageResource(R.drawable.read_english_button);
                recordButton.setImageResource(R.drawable.record_english_button);
                sleepButton.setImageResource(R.drawable.sleep_english_button);
                bookButton.setImageResource(R.drawable.more_english_button);

                // The chosen language gets its "1" image and the other two get their "2" images;
                // the same three assignments appear in onResume's first branch.
                englishButton.setImageResource(R.drawable.english_button1);
                simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button2);
                traditionalChineseButton.setImageResource(R.drawable.cn_cn_button2);

                languageSettingButton.setImageResource(R.drawable.language_english_button);
                pageFlipSettingButton.setImageResource(R.drawable.pageflip_english_button);

                // The page mode is read back to pick the auto and manual images in this language.
                // If the stored value is neither 1 nor 2, both buttons keep their current images,
                // which may still be in the previous language.
                if (PreferenceStore.readPreferenceInt("page") == 1)
                {
                    autoPageButton.setImageResource(R.drawable.auto_en_button1);
                    manualPageButton.setImageResource(R.drawable.manual_en_button2);
                }
                else if (PreferenceStore.readPreferenceInt("page") == 2)
                {
                    autoPageButton.setImageResource(R.drawable.auto_en_button2);
                    manualPageButton.setImageResource(R.drawable.manual_en_button1);
                }

                // Plays page voice 1 again right after the new language has been stored.
                player.playPageVoice(1);
            }
                break;

            // Same steps as the English case, but storing 2 and using the _sn drawables. The three
            // language cases differ only in the stored number and the drawable set, so a change to
            // one usually belongs in all three and in onResume.
            case R.id.iv_r_cn:
            {
                soundPlayer.playSound(1);
                PreferenceStore.savePreferenceInt("language", 2);

                homePageTextLayout.setBackgroundResource(R.drawable.page_0_text_0_sn);
                listenButton.setImageResource(R.drawable.read_sn_button);
                recordButton.setImageResource(R.drawable.record_sn_button);
                sleepButton.setImageResource(R.drawable.sleep_sn_button);
                bookButton.setImageResource(R.drawable.more_sn_button);

                englishButton.setImageResource(R.drawable.english_button2);
                simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button1);
                traditionalChineseButton.setImageResource(R.drawable.cn_sn_button2);

                languageSettingButton.setImageResource(R.drawable.language_sn_button);
                pageFlipSettingButton.setImageResource(R.drawable.pageflip_sn_button);

                if (PreferenceStore.readPreferenceInt("page") == 1)
                {
                    autoPageButton.setImageResource(R.drawable.auto_sn_button1);
                    manualPageButton.setImageResource(R.drawable.manual_sn_button2);
                }
                else if (PreferenceStore.readPreferenceInt("page") == 2)
                {
                    autoPageButton.setImageResource(R.drawable.auto_sn_button2);
                    manualPageButton.setImageResource(R.drawable.manual_sn_button1);
                }

                player.playPageVoice(1);
            }
                break;

            // Same steps again, storing 3 and using the _cn drawables.
            case R.id.iv_r_tw:
            {
                soundPlayer.playSound(1);
                PreferenceStore.savePreferenceInt("language", 3);

                homePageTextLayout.setBackgroundResource(R.drawable.page_0_text_0_cn);
                listenButton.setImageResource(R.drawable.read_cn_button);
                recordButton.setImageResource(R.drawable.record_cn_button);
                sleepButton.setImageResource(R.drawable.sleep_cn_button);
                bookButton.setImageResource(R.drawable.more_cn_button);

                englishButton.setImageResource(R.drawable.english_button2);
                simplifiedChineseButton.setImageResource(R.drawable.sn_cn_button2);
                traditionalChineseButton.setImageResource(R.drawable.cn_cn_button1);

                languageSettingButton.setImageResource(R.drawable.language_cn_button);
                pageFlipSettingButton.setImageResource(R.drawable.pageflip_cn_button);

                if (PreferenceStore.readPreferenceInt("page") == 1)
                {
                    autoPageButton.setImageResource(R.drawable.auto_cn_button1);
                    manualPageButton.setImageResource(R.drawable.manual_cn_button2);
                }
                else if (PreferenceStore.readPreferenceInt("page") == 2)
                {
                    autoPageButton.setImageResource(R.drawable.auto_cn_button2);
                    manualPageButton.setImageResource(R.drawable.manual_cn_button1);
                }

                player.playPageVoice(1);
            }
                break;

            // The page mode is stored first (1 here) and the language is then read back to choose
            // which language's images to use. If no language from 1 to 3 is stored, the images
            // stay as they are. Example: tapping the simplified Chinese button (2) and then auto
            // leaves auto_sn_button1 and manual_sn_button2 on screen.
            case R.id.iv_auto:
                soundPlayer.playSound(1);
                PreferenceStore.storePreferenceInt("page", 1);
                if (PreferenceStore.getPreferenceInt("language") == 1)
                {
                    autoPageButton.setImageResource(R.drawable.auto_en_button1);
                    manualPageButton.setImageResource(R.drawable.manual_en_button2);
                }
                else if (PreferenceStore.getPreferenceInt("language") == 2)
                {
                    autoPageButton.setImageResource(R.drawable.auto_sn_button1);
                    manualPageButton.setImageResource(R.drawable.manual_sn_button2);
                }
                else if (PreferenceStore.getPreferenceInt("language") == 3)
                {
                    autoPageButton.setImageResource(R.drawable.auto_cn_button1);
                    manualPageButton.setImageResource(R.drawable.manual_cn_button2);
                }
                break;
            // Mirror of the auto case: it stores 2 and gives the manual button the "1" image.
            case R.id.iv_manual:
                soundPlayer.playSound(1);
                PreferenceStore.storePreferenceInt("page", 2);
                if (PreferenceStore.getPreferenceInt("language") == 1)
                {
                    autoPageButton.setImageResource(R.drawable.auto_en_button2);
                    manualPageButton.setImageResource(R.drawable.manual_en_button1);
                }
                else if (PreferenceStore.getPreferenceInt("language") == 2)
                {
                    autoPageButton.setImageResource(R.drawable.auto_sn_button2);
                    manualPageButton.setImageResource(R.drawable.manual_sn_button1);
                }
                else if (PreferenceStore.getPreferenceInt("language") == 3)
                {
                    autoPageButton.setImageResource(R.drawable.auto_cn_button2);
                    manualPageButton.setImageResource(R.drawable.manual_cn_button1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Order matters here. setContentView must run before any findViewById, or the lookups find
     * nothing. The ScreenHelper statics are written before the rest of the setup, and whichever
     * instance of this activity is created last leaves its values there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        // The application context is stored rather than the activity, so this static field does
        // not keep the activity alive after it is destroyed.
        ScreenHelper.appContext = this.getApplicationContext();

        // The metrics are read from the default display once per onCreate; density, xdpi and ydpi
        // are copied unchanged from DisplayMetrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ScreenHelper.displayMetrics = displayMetrics;
        ScreenHelper.density = displayMetrics.density;
        ScreenHelper.screenWidth = displayMetrics.heightPixels;
        ScreenHelper.screenHeight = displayMetrics.widthPixels;
        ScreenHelper.pageScaleX = displayMetrics.xdpi;
        ScreenHelper.pageScaleY = displayMetrics.ydpi;

        FileLogger.log("ben_hall", "HouYiShotTheSunsActivity---->" + ScreenHelper.displayMetrics.toString());

        secondLayerLayout = (LinearLayout) findViewById(R.id.rl_second_layer_second);

        homePageTextLayout = (LinearLayout) findViewById(R.id.ll_home_page_text);

        listenButton = (ImageView) findViewById(R.id.iv_listen);
        recordButton = (ImageView) findViewById(R.id.iv_record);
        sleepButton = (ImageView) findViewById(R.id.iv_sleep);
        bookButton = (ImageView) findViewById(R.id.iv_book);

        englishButton = (ImageView) findViewById(R.id.iv_english);
        simplifiedChineseButton = (ImageView) findViewById(R.id.iv_r_cn);
        traditionalChineseButton = (ImageView) findViewById(R.id.iv_r_tw);

        autoPageButton = (ImageView) findViewById(R.id.iv_auto);
        manualPageButton = (ImageView) findViewById(R.id.iv_manual);

        languageSettingButton = (ImageView) findViewById(R.id.iv_language_setting);
        pageFlipSettingButton = (ImageView) findViewById(R.id.iv_pageflip_setting);

        // Only these nine views are bound, and their ids are exactly the cases that onViewClicked
        // handles.
        bindClickListener(listenButton);
        bindClickListener(recordButton);
        bindClickListener(sleepButton);
        bindClickListener(bookButton);

        bindClickListener(englishButton);
        bindClickListener(simplifiedChineseButton);
        bindClickListener(traditionalChineseButton);

        bindClickListener(autoPageButton);
        bindClickListener(manualPageButton);

        // player and musicPlayer are two separate AudioPlayer instances. musicPlayer also receives
        // this activity as its second argument, and this activity's LightCallback methods do
        // nothing.
        player = new AudioPlayer(HouYiShotTheSunsActivity.this);
        musicPlayer = new AudioPlayer(HouYiShotTheSunsActivity.this, this);
        soundPlayer = new SoundEffectPlayer(HouYiShotTheSunsActivity.this);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Adds a single item with group 0, item id 0 and order 0; onOptionsItemSelected matches on
        // that id 0.
        menu.add(0, 0, 0, R.string.feedback);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Id 0 is the item added in onCreateOptionsMenu. Even after the call, control still passes
        // to super, and super's result is returned.
        switch (item.getItemId())
        {
            case 0:
                com.feedback.FeedbackScreen.open(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // This call is paired with the com.b.a.MobclickAgent.onResume call in onResume, and both are
        // given this activity.
        com.b.a.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        // Runs after onCreate and again each time the user returns from an activity opened in
        // onViewClicked. It therefore restarts the sounds and repaints every image from the stored
        // language and page mode.
        super.onResume();

        com.b.a.MobclickAgent.onResume(this);

        FileLogger.log("ben_hall", "---onResume----");

        // Each player is used only if it is not null.
        if (player != null)
        {
            player.playPageVoice(1);
        }

        if (musicPlayer != null)
        {
            musicPlayer.playPage1BgMusic();
        }

        if (soundPlayer != null)
        {
            // Sound effects are loaded again on every resume, before a tap can reach playSound.
            soundPlayer.loadSounds(1);
        }

        // Repeats the repaint from the matching language case in onViewClicked, chosen by the
        // stored value. If no language from 1 to 3 is stored, the images defined in the layout
        // remain.
        if (PreferenceStore.getPreferenceInt("language") == 1)
        {
            homePageTextLayout.setBackgroundResource(R.drawable.page_0_text_0_en);
            listenButton.setImageResource(R.drawable.read_english_button);
            recordButton.setImageResource(R.drawable.record_english_button);
            sleepButton.setImageResource(R.drawable.sleep_english_button);
            bookButton.setImageResource(R.drawable.more_english_button);

            englishButton.setImageResource(R.drawable.english_button1);
            simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button2);
            traditionalChineseButton.setImageResource(R.drawable.cn_cn_button2);

            languageSettingButton.setImageResource(R.drawable.language_english_button);
            pageFlipSettingButton.setImageResource(R.drawable.pageflip_english_button);

            if (PreferenceStore.readPreferenceInt("page") == 1)
            {
                autoPageButton.setImageResource(R.drawable.auto_en_button1);
                manualPageButton.setImageResource(R.drawable.manual_en_button2);
            }
            else if (PreferenceStore.readPreferenceInt("page") == 2)
            {
                autoPageButton.setImageResource(R.drawable.auto_en_button2);
                manualPageButton.setImageResource(R.drawable.manual_en_button1);
            }
        }
        else if (PreferenceStore.getPreferenceInt("language") == 2)
        {

            homePageTextLayout.setBackgroundResource(R.drawable.page_0_text_0_sn);
            listenButton.setImageResource(R.drawable.read_sn_button);
            recordButton.setImageResource(R.drawable.record_sn_button);
            sleepButton.setImageResource(R.drawable.sleep_sn_button);
            bookButton.setImageResource(R.drawable.more_sn_button);

            englishButton.setImageResource(R.drawable.english_button2);
            simplifiedChineseButton.setImageResource(R.drawable.sn_sn_button1);
            traditionalChineseButton.setImageResource(R.drawable.cn_sn_button2);

            languageSettingButton.setImageResource(R.drawable.language_sn_button);
            pageFlipSettingButton.setImageResource(R.drawable.pageflip_sn_button);

            if (PreferenceStore.readPreferenceInt("page") == 1)
            {
                autoPageButton.setImageResource(R.drawable.auto_sn_button1);
                manualPageButton.setImageResource(R.drawable.manual_sn_button2);
            }
            else if (PreferenceStore.readPreferenceInt("page") == 2)
            {
                autoPageButton.setImageResource(R.drawable.auto_sn_button2);
                manualPageButton.setImageResource(R.drawable.manual_sn_button1);
            }
        }
        else if (PreferenceStore.getPreferenceInt("language") == 3)
        {

            homePageTextLayout.setBackgroundResource(R.drawable.page_0_text_0_cn);
            listenButton.setImageResource(R.drawable.read_cn_button);
            recordButton.setImageResource(R.drawable.record_cn_button);
            sleepButton.setImageResource(R.drawable.sleep_cn_button);
            bookButton.setImageResource(R.drawable.more_cn_button);

            englishButton.setImageResource(R.drawable.english_button2);
            simplifiedChineseButton.setImageResource(R.drawable.sn_cn_button2);
            traditionalChineseButton.setImageResource(R.drawable.cn_cn_button1);

            languageSettingButton.setImageResource(R.drawable.language_cn_button);
            pageFlipSettingButton.setImageResource(R.drawable.pageflip_cn_button);

            if (PreferenceStore.readPreferenceInt("page") == 1)
            {
                autoPageButton.setImageResource(R.drawable.auto_cn_button1);
                manualPageButton.setImageResource(R.drawable.manual_cn_button2);
            }
            else if (PreferenceStore.readPreferenceInt("page") == 2)
            {
                autoPageButton.setImageResource(R.drawable.auto_cn_button2);
                manualPageButton.setImageResource(R.drawable.manual_cn_button1);
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Only the page voice and the sleep music are stopped, and each one only when it reports
        // that it is playing.
        if (player != null && player.isVoicePlaying())
        {
            player.stopVoice();
        }

        if (musicPlayer != null && musicPlayer.isSleepMusicPlaying())
        {
            musicPlayer.stopSleepMusic();
        }
    }

    /**
     * Left empty: page changes reported through LightCallback have no effect on this screen.
     */
    @Override
    public final void onPageChanged(int page)
    {
        // Do nothing
    }

    @Override
    public final void setBrightnessAnimated(int level, boolean isReversed)
    {
        // Do nothing
    }

    /**
     * Left empty, like the other LightCallback methods, so corner taps reported through it change
     * nothing here.
     */
    @Override
    public final void onCornerTapped(int position)
    {
        // Do nothing
    }
}
