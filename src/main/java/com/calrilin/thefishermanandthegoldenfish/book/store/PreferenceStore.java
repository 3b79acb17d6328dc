/*
 * Reads and writes int values in the private SharedPreferences file "data", reached through
 * ScreenHelper.appContext. That context must be assigned before any call, or the lookup throws a
 * NullPointerException. The four readers (get, read, load and fetch) behave the same: each returns
 * 1 when the key is missing. The five writers (save, store, write, update and commit) also behave
 * the same. Each uses commit, so the value is on disk when the call returns, and the calling
 * thread waits for that write.
 */
package com.calrilin.thefishermanandthegoldenfish.book.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;

/**
 * PreferenceStore.java
 */
public final class PreferenceStore {

	public static int getPreferenceInt(String key){
		SharedPreferences sharedPreferences = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		// Because the default is 1, an unset key reads as 1. RecordFiles relies on this, so an
		// unset "language" picks the English file names.
		return sharedPreferences.getInt(key, 1);
	}
	
	public static void savePreferenceInt(String key,int value){
		SharedPreferences.Editor editor = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes synchronously and returns whether it succeeded; that boolean is not passed
		// back to the caller.
		editor.commit();
	}
	
	public static int readPreferenceInt(String key){
		SharedPreferences sharedPreferences = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, 1);
	}
	
	public static void storePreferenceInt(String key,int value){
		SharedPreferences.Editor editor = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int loadPreferenceInt(String key){
		SharedPreferences sharedPreferences = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, 1);
	}
	
	public static void writePreferenceInt(String key,int value){
		SharedPreferences.Editor editor = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int fetchPreferenceInt(String key){
		SharedPreferences sharedPreferences = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, 1);
	}
	
	public static void updatePreferenceInt(String key,int value){
		SharedPreferences.Editor editor = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void commitPreferenceInt(String key,int value){
		SharedPreferences.Editor editor = ScreenHelper.appContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
