/*
 * Plays narration and background audio through two MediaPlayer instances: a voice player for the
 * logo clip, per-page narration assets and the user's own page recordings, and a second player for
 * logo, page-one and sleep background music. Every play method runs reset, setDataSource, prepare
 * and start in that order, and prints and swallows the exceptions it catches. The completion
 * listener classes in this package receive this object and drive page turns through its
 * package-private fields currentPage, bookLayout, bookLayoutRecorder and pageController. Which
 * player exists depends on the constructor, and the release methods null a player so the pause,
 * resume and stop guards skip it.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.RecordFiles;
import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;
import com.calrilin.thefishermanandthegoldenfish.gui.BookLayout;
import com.calrilin.thefishermanandthegoldenfish.gui.BookLayoutRecorder;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;

import java.io.File;
import java.io.IOException;

public final class AudioPlayer {
    BookLayout bookLayout;
    /**
     * Starts at 1; PageAdvanceCompletionListener overwrites it with the finished page plus one.
     */
    int currentPage;
    private MediaPlayer mediaPlayer;
    private MediaPlayer sleepMediaPlayer;
    private Context context;
    /**
     * Shared by every asset play method; holds the most recently opened asset descriptor, closed
     * right after its setDataSource call returns.
     */
    private AssetFileDescriptor assetFd;
    private File recordFile;
    /**
     * Set to 1 by every constructor, then to 2 by the two-argument one.
     */
    private int playerMode;
    BookLayoutRecorder bookLayoutRecorder;
    /**
     * Receives page-change calls from PageAdvanceCompletionListener; only the constructors taking
     * a LightCallback set it.
     */
    LightCallback pageController;

    /**
     * Creates only the voice player, so sleepMediaPlayer and pageController stay null on this
     * instance.
     */
    public AudioPlayer(Context context)
    {
        this.playerMode = 1;
        this.currentPage = 1;
        this.context = context;

        mediaPlayer = new MediaPlayer();
    }
    
    /**
     * Creates only the background-music player; mediaPlayer stays null, so the voice play methods
     * need one of the other constructors.
     */
    public AudioPlayer(Context context, LightCallback pageController)
    {
        this.playerMode = 1;
        this.currentPage = 1;
        this.context = context;

        this.sleepMediaPlayer = new MediaPlayer();
        this.pageController = pageController;
        // 2 means background music player
        this.playerMode = 2;
    }

    /**
     * The byte is never read and only tells this overload apart from the two-argument one; it
     * builds the voice player plus the pageController that the page-advance listener calls.
     */
    public AudioPlayer(Context context, LightCallback pageController, byte marker)
    {
        this.playerMode = 1;
        this.currentPage = 1;
        this.context = context;

        mediaPlayer = new MediaPlayer();
        this.pageController = pageController;
    }

    public final void playLogoVoice() {
        try {
        	// reset returns a reused player to its idle state, since setDataSource is rejected
        	// while a source is already set.
        	mediaPlayer.reset();
			assetFd = context.getAssets().openFd("logovoice.mp3");
			// An asset descriptor points into the packed application file, so the start offset and
			// length select just this clip's bytes.
			mediaPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());
			// The player keeps its own reference once setDataSource returns, so the descriptor can
			// be closed before prepare.
			assetFd.close();
			// prepare is synchronous and blocks the calling thread until the player is ready to
			// start.
			mediaPlayer.prepare();
			mediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 自录音频
     */
    public final void playRecordedPage(int page) {
        try {
            mediaPlayer.reset();
            // RecordFiles supplies this page's recording path; AudioRecorder writes recordings
            // through RecordFiles.prepareRecordFile.
            recordFile = RecordFiles.getPageRecordFile(page);
            FileLogger.log("sam_lee", "-record file - path = " + recordFile.getAbsolutePath());
            mediaPlayer.setDataSource(recordFile.getAbsolutePath());
            mediaPlayer.prepare();

            mediaPlayer.start();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
        catch (IllegalStateException e) {
            e.printStackTrace();

        }
        catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * The voice player keeps a single completion listener, so this, setRecorderCompletionListener
     * and setPageAdvanceListener replace one another.
     */
    public final void setLayoutCompletionListener(BookLayout bookLayout) {
        mediaPlayer.setOnCompletionListener(new PageLayoutCompletionListener(this, bookLayout));
    }
    
    /**
     * Installs a listener that starts the recorder view's curl animation when the clip ends.
     */
    public final void setRecorderCompletionListener(BookLayoutRecorder bookLayoutRecorder)
    {
        mediaPlayer.setOnCompletionListener(new RecorderCompletionListener(this, bookLayoutRecorder));
    }
    
    
    
    /**
     * Plays on sleepMediaPlayer, so it needs the two-argument constructor and can sound alongside
     * the voice player.
     */
    public final void playLogoBgMusic() {
        try {
        	sleepMediaPlayer.reset();
			assetFd = context.getAssets().openFd("logovoice_bgmusic.mp3");
			sleepMediaPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());
			assetFd.close();
			sleepMediaPlayer.prepare();
			sleepMediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    
    /**
     * 播放文本朗读
     */
    public final void playPageVoice(int page) {
    	// Pages above 22 have no voice asset and are ignored silently. Any other language value
    	// leaves assetFd at the previous, closed clip, or null on first use, which then throws
    	// NullPointerException outside these catches.
    	if(page<=22){
	        try {
	        	mediaPlayer.reset();
	        	// Example: page 3 with language 1 opens page_3_voice_en.mp3; languages 2 and 3
	        	// both open page_3_voice_cn.mp3.
	        	if(PreferenceStore.getPreferenceInt("language") == 1){
	        		//English
					assetFd = context.getAssets().openFd("page_"+page+"_voice_en.mp3");
	        	}else if(PreferenceStore.getPreferenceInt("language")  == 2){
					assetFd = context.getAssets().openFd("page_"+page+"_voice_cn.mp3");
	        	}else if(PreferenceStore.getPreferenceInt("language")  == 3){
	        		
	        		//Chinese
					assetFd = context.getAssets().openFd("page_"+page+"_voice_cn.mp3");
	        	}
				mediaPlayer.setDataSource(assetFd.getFileDescriptor(),
						assetFd.getStartOffset(), assetFd.getLength());
				assetFd.close();
				mediaPlayer.prepare();
				mediaPlayer.start();
		
			}
	    	
	        catch (IllegalArgumentException e) {
	            e.printStackTrace();
	
	        }
	        catch (IllegalStateException e) {
	            e.printStackTrace();
	
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	
	        }
    	}
    }
    
    
    /**
     * Same load sequence as playLogoBgMusic, on the background player, with the page-one music
     * asset.
     */
    public final void playPage1BgMusic() {
        try {
        	sleepMediaPlayer.reset();
			assetFd = context.getAssets().openFd("page_1_voice_bgmusic.mp3");
			sleepMediaPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());
			assetFd.close();
			sleepMediaPlayer.prepare();
			sleepMediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * When this clip ends, the listener moves currentPage to page + 1 and reports it to
     * pageController while it is at most 22.
     */
    public final void setPageAdvanceListener(int page) {
        mediaPlayer.setOnCompletionListener(new PageAdvanceCompletionListener(this, page));
    }
    
    
    /**
     * Together with setSleepMusicListener this repeats: each completion calls this method again,
     * which reloads the asset from the start.
     */
    public final void playSleepBgMusic() {
        try {
        	sleepMediaPlayer.reset();
			assetFd = context.getAssets().openFd("sleep_bgmusic.mp3");
			sleepMediaPlayer.setDataSource(assetFd.getFileDescriptor(),
					assetFd.getStartOffset(), assetFd.getLength());
			assetFd.close();
			sleepMediaPlayer.prepare();
			sleepMediaPlayer.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    
    public final void setSleepMusicListener() {
    	sleepMediaPlayer.setOnCompletionListener(new SleepMusicCompletionListener(this));
    }
    
    
    public final void pauseVoice() {
        // The isPlaying check makes pausing an idle, stopped or already paused player a no-op.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public final void pauseSleepMusic() {

        FileLogger.log("sam_lee", "---pauseAudio()>>>");
        if (sleepMediaPlayer != null && sleepMediaPlayer.isPlaying()) {
            FileLogger.log("sam_lee", "---pauseAudio()>>>---mMediaPlayerSleepBgMusic!=null");
            sleepMediaPlayer.pause();
        }
    }
    
    /**
     * 继续播放语音
     */
    public final void resumeVoice() {
        // start on a paused player continues from the paused position.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * 继续播放背景音乐
     */
    public final void resumeSleepMusic() {

        if (sleepMediaPlayer != null && !sleepMediaPlayer.isPlaying()) {
            sleepMediaPlayer.start();
        }
    }

    /**
     * 停止播放语音
     */
    public final void stopVoice()
    {
        // A stopped player needs prepare before it can start again; the play methods reset it
        // first, so they can follow a stop.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 停止播放背景音乐
     */
    public final void stopSleepMusic()
    {
        if (sleepMediaPlayer != null && sleepMediaPlayer.isPlaying()) {
        	sleepMediaPlayer.stop();
        }
    }

    /**
     * 释放播放语音
     */
    public final void releaseVoice()
    {
        // Nulling the field makes the guarded pause, resume and stop methods skip it; the play and
        // listener methods don't check for null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    /**
     * 释放背景音乐
     */
    public final void releaseSleepMusic() {
        if (sleepMediaPlayer != null) {
        	sleepMediaPlayer.release();
        	sleepMediaPlayer = null;
        }
    }
    
    /**
     * 语音是否在播放
     */
    public final boolean isVoicePlaying()
    {
        // No null check here, so this needs a voice player that was created and not released.
        return mediaPlayer.isPlaying();
    }
    
    
    public final boolean isSleepMusicPlaying() {
        return sleepMediaPlayer.isPlaying();
    }
}
