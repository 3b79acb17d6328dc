/*
 * Starts and stops the frame animation set as an ImageView's background, showing the view while it
 * plays and hiding it when a running animation is stopped.
 */
package com.calrilin.thefishermanandthegoldenfish.gui.gesture;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.calrilin.thefishermanandthegoldenfish.util.FileLogger;

public final class FrameAnimation {
	
	private Context context;
	private ImageView imageView;
    private AnimationDrawable animation;
    private boolean started;
	
	public FrameAnimation(Context context, ImageView imageView)
	{
		started = true;
		this.context = context;
		this.imageView = imageView;
		// A background that isn't an AnimationDrawable throws ClassCastException here; a null
		// background leaves animation null, and both methods then do nothing.
		animation = (AnimationDrawable) imageView.getBackground();
	}
	
	
	
	
	public final void startAnimation() {
        if (animation != null) {
			FileLogger.log("sam_lee", "MyFrameAnimation ------>>>>>startAnimation--\uff12\uff12\uff12\uff12\uff12-->>\t");
            animation.start();
            imageView.setVisibility(View.VISIBLE);
        }
    }
	
	public final void stopAnimation()
	{
        if (animation != null) {
            if (animation.isRunning()) {
                animation.stop();
                imageView.setVisibility(View.INVISIBLE);
            }
        }
	}

}
