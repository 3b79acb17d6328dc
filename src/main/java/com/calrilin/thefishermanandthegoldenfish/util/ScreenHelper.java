/*
 * Static holders for display metrics, screen size, density, page counts and the application
 * Context that PreferenceStore reads. None of these is filled in here, so each keeps its default
 * until assigned. getScreenBrightness reads the system brightness setting and returns 0 when that
 * read fails.
 */
package com.calrilin.thefishermanandthegoldenfish.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 得到屏幕的宽高
 */
public final class ScreenHelper {
	public static DisplayMetrics displayMetrics;

	public static int screenWidth;

	public static int screenHeight;

	public static Context appContext;

	public static int pageCount;
	public static int textPageCount;
	public static int flowPageCount;
	public static int iconCount;

	public static float density = 1.0F;

	public static float pageScaleX = 0f;
	public static float pageScaleY = 0f;

	/**
	 * Computed once at class load from the initial density of 1.0, so it is 16 and does not follow
	 * later changes to density.
	 */
	private static int sixteenDp = (int) (16 * density);
	
	//得到亮度
	public static int getScreenBrightness(Activity activity) {    
		int brightness  =  0 ;
		ContentResolver resolver  =  activity.getContentResolver();    
		try  {        
			brightness  = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		}catch  (Exception e) {        
			e.printStackTrace();
		}
		FileLogger.log("lee_dev","---getScreenBrightness = "+brightness);
		return brightness;
	}
}
