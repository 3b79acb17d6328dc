/*
 * Only single taps and flings reach the callback; the other gesture events do nothing. Each of
 * those two sets distanceOnFling and isReversed, then calls updateLight, which folds the distance
 * into 0..1000 and maps it to a level of 25..255.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;
import com.calrilin.thefishermanandthegoldenfish.util.ScreenHelper;
import com.calrilin.thefishermanandthegoldenfish.gui.callback.LightCallback;

/**
 * Turns vertical flings and single taps into a brightness level passed to a {@link LightCallback}.
 */
public final class BrightnessGestureListener implements GestureDetector.OnGestureListener{
	
	public BrightnessGestureListener(LightCallback callback){
		lightListener = callback;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		FileLogger.log("andy_cai", "-----------------onDown = ");
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {	
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {	
		FileLogger.log("andy_cai", "-----------------onSingleTapUp = ");
		// Full distance, so a tap always sends level 255 with reverse set.
		distanceOnFling = 1000;
	    isReversed = true;
	    updateLight();
		return false;
	}

    @Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
    	// Zero vertical velocity keeps the previous distance and direction but still resends a
    	// level.
    	if (velocityY > 0) {
    		// The cast binds before the multiply: velocityY 1500.7 on a 1080-wide screen gives
    		// 1500*1000/1080 = 1388, clamped to 1000 later.
    		distanceOnFling = (int) velocityY * 1000/ScreenHelper.screenWidth;
    		isReversed = false;
        } else if (velocityY < 0) {
        	distanceOnFling = (int) velocityY * 1000/ScreenHelper.screenWidth;
        	isReversed = true;
        	FileLogger.log("andy_cai", "--velocityY <0 = " + distanceOnFling);
		}
    	updateLight();
        return false;
    }
    
    private void updateLight() {
    	if (distanceOnFling > 1000) {
    		distanceOnFling = 1000;
    	} else if (distanceOnFling <=  0) {
    		// Fast upward flings map to 999, giving level 254 rather than 255.
    		if (distanceOnFling < -1000) {
    			distanceOnFling = 999;
			} else {
				//由负变正
				distanceOnFling = 1000 - (1000 + distanceOnFling);
			}
		}
    	
    	FileLogger.log("andy_cai", "---light()-distanceOnFling = " +distanceOnFling);
    	// Integer math: distance 0 gives 25, 500 gives 140, 1000 gives 255.
    	int light = distanceOnFling*230/1000 +25;
		FileLogger.log("andy_cai", "--light = " +light);
    	lightListener.setBrightnessAnimated(light, isReversed);
    }

    
    private LightCallback lightListener;
    private int distanceOnFling;
    private boolean isReversed;
}
