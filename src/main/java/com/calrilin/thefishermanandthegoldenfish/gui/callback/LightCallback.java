/*
 * Callback for page changes, corner taps and animated brightness levels.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.callback;

public interface LightCallback {
	
	void onPageChanged(int page);
	
	void setBrightnessAnimated(int level, boolean isReversed);
	
	void onCornerTapped(int position);
}
