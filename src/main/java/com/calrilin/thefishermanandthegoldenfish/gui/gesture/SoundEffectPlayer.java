/*
 * Loads short sound effects from assets into a SoundPool and plays them by small integer keys.
 * loadSounds picks the set for a mode, clearing the key map and filling it with the sound ids
 * SoundPool returns; playSound turns a key back into its sound id and plays it once. Modes 4 and 5
 * map key 1 to the page-flip sound and key 2 to the button sound, while modes 1, 2, 3, 6 and 7 map
 * only key 1, to the button sound. Any other mode leaves the map and its keys as they were.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

import java.io.IOException;
import java.util.HashMap;

public final class SoundEffectPlayer {
    /**
     * Shared by every mode; loadSounds adds samples to it and never creates a new pool.
     */
    private SoundPool soundPool;
    /**
     * Maps the caller's key, 1 or 2, to the sound id returned by SoundPool.load; playSound needs
     * loadSounds to have stored that key first.
     */
    private HashMap soundIds = new HashMap();
    private Context context;
    /**
     * Reused for each asset and closed after its load call.
     */
    private AssetFileDescriptor assetFileDescriptor;

    /**
     * In the SoundPool constructor, the last argument is the sample-rate converter quality, which
     * SoundPool documents as having no effect, with 0 the default; STREAM_MUSIC ties the effects
     * to the media volume.
     */
    public SoundEffectPlayer(Context context)
    {
        this.context = context;
        
        /* 初始化声音池类
         * 最多2个声音同时播放
         */
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    }
    
    /**
     * 按模式加载音效
     * @param mode_for_soundId 定义模式
     */
    public final void loadSounds(int mode_for_soundId)
    {
        FileLogger.log("sam_lee", "MySoundPool---->loadAudio--->");
        // An IOException from openFd for a missing asset ends loading at that point; the map was
        // already cleared, so only keys stored before the failure remain.
        try {
            if (1 == mode_for_soundId)
            {
                FileLogger.log("sam_lee", "MySoundPool---->loadAudio---==HOME_ACTIVITY-->");
                if (!soundIds.isEmpty()) { // 如果非空清空
                    soundIds.clear();
                }
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                // SoundPool.load returns the new sound id at once but decodes in the background,
                // so a play issued before decoding finishes may produce no sound.
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                FileLogger.log("sam_lee", "MySoundPool---->loadAudio---==HOME_ACTIVITY-ID=" + soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0));
                assetFileDescriptor.close();
            }
            else if (4 == mode_for_soundId) {
                if (!soundIds.isEmpty()) {// 如果非空清空
                    soundIds.clear();
                }
                assetFileDescriptor = context.getAssets().openFd("pageflip1.mp3");
                // In this mode key 1 is the page-flip sound and key 2 the button sound.
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                soundIds.put(2, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
            }
            else if (5 == mode_for_soundId) {
                if (!soundIds.isEmpty()) {// 如果非空清空
                    soundIds.clear();
                }
                assetFileDescriptor = context.getAssets().openFd("pageflip1.mp3");
                // Mode 5 loads exactly what mode 4 loads.
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                soundIds.put(2, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
            }
            else if (2 == mode_for_soundId)
            {
                if (!soundIds.isEmpty()) { // 如果非空清空
                    soundIds.clear();
                }
                // Modes 2, 3, 6 and 7 repeat mode 1, with key 1 as the button sound.
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
            }
            else if (3 == mode_for_soundId) {
                if (!soundIds.isEmpty()) { // 如果非空清空
                    soundIds.clear();
                }
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
            }
            else if (6 == mode_for_soundId) {
                if (!soundIds.isEmpty()) { // 如果非空清空
                    soundIds.clear();
                }
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
            }
            else if (7 == mode_for_soundId) {
                if (!soundIds.isEmpty()) { // 如果非空清空
                    soundIds.clear();
                }
                assetFileDescriptor = context.getAssets().openFd("buttonsound1.mp3");
                soundIds.put(1, Integer.valueOf(soundPool.load(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength(), 0)));
                assetFileDescriptor.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放音乐
     */
    public final void playSound(int key) {
        // 如果获取的key在HashMap中不存在，会出错
        FileLogger.log("sam_lee", "MySoundPool---->playAudio---ID="+(Integer)soundIds.get(key));
        // Arguments: full left and right volume, priority 0, loop 0 so it plays once, and rate 1.0
        // for normal speed; the returned stream id is discarded.
        soundPool.play(((Integer)soundIds.get(key)).intValue(), 1.0F, 1.0F, 0, 0, 1.0F);
    }
}
