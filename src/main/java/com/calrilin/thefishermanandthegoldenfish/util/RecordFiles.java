/*
 * Locates per-page voice recordings in lumenpress/recorder/thefishermanandthegoldenfish under the
 * external storage directory. Each file name carries the page number and a language suffix taken
 * from the "language" preference. The value 1, which is also what an unset key reads as, gives
 * _voice_en.mp3; any other value gives _voice_cn.mp3. hasPageRecording and getPageRecordFile build
 * the same path. prepareRecordFile also creates the directory and leaves an empty file at that
 * path.
 */
package com.calrilin.thefishermanandthegoldenfish.util;

import android.os.Environment;

import com.calrilin.thefishermanandthegoldenfish.book.store.PreferenceStore;

import java.io.File;
import java.io.IOException;

/**
 * RecordFiles.java
 */
public final class RecordFiles {
	
	private static String recordDirectory = "/lumenpress/recorder/thefishermanandthegoldenfish";

	private static String downloadDirectory = "/AudioRecord/downLoad";

	/**
	 * 判断外部存储是否存在
	 * 
	 * @return boolean
	 */
	public static boolean isExternalStorageMounted() {
		String externalStorageState = android.os.Environment
				.getExternalStorageState();
		return externalStorageState
				.equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Example: page 3 with language 1 checks .../emperor_recorder_page_3_voice_en.mp3. The
	 * preference is read at call time, so after a language switch a recording in the other
	 * language is not found.
	 */
	public static boolean hasPageRecording(int pageNumber) {
		File file = null;
		if(PreferenceStore.getPreferenceInt("language") == 1){
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + recordDirectory,
					"emperor_recorder_page_" + pageNumber
							+ "_voice_en.mp3");
		}else{
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + recordDirectory,
					"emperor_recorder_page_" + pageNumber
							+ "_voice_cn.mp3");
		}
		return file.exists();
	}

	/**
	 * Any earlier recording for this page and language is deleted and replaced by an empty file.
	 * An IOException is only printed, and the File is still returned, possibly with nothing on
	 * disk.
	 */
	public static File prepareRecordFile(int pageNumber) {
		File recordFile = null;
		try {
			recordFile = getPageRecordFile(pageNumber);

			File recordDir = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()+ recordDirectory);
			// The mkdirs results are not checked; if the directory is still missing, createNewFile
			// throws the IOException caught below.
			if (recordDir.exists() == false) {
				recordDir.mkdirs(); // 创建目录
				FileLogger.log("lee_dev","--audioRecordFile.mkdirs()--");
			}

			if(!recordDir.isDirectory()){
				recordDir.mkdirs();
			}

			if (recordFile.exists() == false) {
				recordFile.createNewFile(); // 新建文件
				FileLogger.log("lee_dev","--new file recordFile");
			} else {
				recordFile.delete(); // 如果文件存在，先删除
				FileLogger.log("lee_dev","--delete recordFile");
				recordFile.createNewFile(); // 再新建文件

			}

		} catch (IOException e) {
			e.printStackTrace();

		}
		return recordFile;
	}

	public static File getPageRecordFile(int pageNumber) {
		File file = null;
		if(PreferenceStore.getPreferenceInt("language") == 1){
			FileLogger.log("lee_dev","--new file en"+pageNumber);
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + recordDirectory,
					"emperor_recorder_page_" + pageNumber
							+ "_voice_en.mp3");
		}else{
			FileLogger.log("lee_dev","--new file cn = "+pageNumber);
			file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + recordDirectory,
					"emperor_recorder_page_" + pageNumber
							+ "_voice_cn.mp3");
		}
		return file;
	}

}
