/*
 * Callback interface receiving a FrameAnimation through its single method.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.callback;

import com.calrilin.thefishermanandthegoldenfish.gui.gesture.FrameAnimation;

public interface GestureHandler {
	void setRecordAnimation(FrameAnimation animation);

}
