/*
 * Records microphone audio for a page into a file obtained from RecordFiles, using one
 * MediaRecorder kept for the object's life. startRecording configures and starts it, stopRecording
 * ends the take, and releaseRecorder frees it, after which the recorder can't be used.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.content.Context;
import android.media.MediaRecorder;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.RecordFiles;

import java.io.File;

public final class AudioRecorder {
	
    private MediaRecorder mediaRecorder;
    private File recordFile;
    private Context context;
    
    public AudioRecorder(Context context) {
        this.context = context;
        mediaRecorder = new MediaRecorder();
        
    }
    
    
    public final void stopRecording() {
        // MediaRecorder.stop() throws if recording never started, so a failed start clears
        // recordFile and this skips the stop.
        if (recordFile != null && mediaRecorder != null) {
            mediaRecorder.stop();
            FileLogger.log("sam_lee", "--- record stop----");
        }
    }

    /**
     * After release the recorder can't be configured again, so this must be the last call on the
     * object.
     */
    public final void releaseRecorder() {
        mediaRecorder.release();
    }

    /**
     * 开始录音
     */
    
    public final void startRecording(int page) {
        try {
            FileLogger.log("sam_lee", "---record start----");
            // MediaRecorder requires this order: source, then output format, then encoder, then
            // output file, then prepare and start; after a stop the recorder is back in its
            // initial state, so the sequence can run again.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            FileLogger.log("sam_lee", "---record start--AudioSource.MIC--");
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            FileLogger.log("sam_lee", "---record start---OutputFormat.DEFAULT-");
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            FileLogger.log("sam_lee", "---record start---AudioEncoder.DEFAULT-");
            recordFile = RecordFiles.prepareRecordFile(page);
            FileLogger.log("sam_lee", "---record start--createMyNewFile--");
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            FileLogger.log("sam_lee", "--- recording----");
        }
        catch (Exception e) {
            e.printStackTrace();
            recordFile = null;
        }
    }
}
