package com.calrilin.thefishermanandthegoldenfish.gui.callback;

public interface LightCallback {
	
	void setBrightness(int level);
	
	void setBrightnessAnimated(int level, boolean isReversed);
	
	void setPosition(int progress);
}
