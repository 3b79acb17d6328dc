/*
 * Tilts each Gallery child around its vertical axis by how far its centre sits from the gallery's
 * centre, pulling near-centre items toward the viewer. onSizeChanged stores the centre x inside
 * the padding, getChildStaticTransformation turns each child's offset into an angle clamped to 60
 * degrees either way, and applyTransform builds the matrix with one shared Camera. Children must
 * be ImageViews whose layout params carry their size.
 */
package com.calrilin.thefishermanandthegoldenfish.gui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery {
	
	private Camera camera = new Camera();
	private int maxAngle = 60;
	private int zOffset = -120;
	
	private int centerX;
	
	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
		
	}
	
	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}
	
	/** apply 3D transformation
	 * 
	 * @param imageView ImageView
	 * @param t Transformation
	 * @param rotationY rotation angle
	 */
	private void applyTransform(ImageView imageView, Transformation t, int rotationY){
		
		final Camera camera = this.camera;
		final Matrix matrix = t.getMatrix();
		
		int height = imageView.getLayoutParams().height;
		int width = imageView.getLayoutParams().width;
		int absAngle = Math.abs(rotationY);
		
		
		// save and restore bracket the changes so the shared Camera starts unchanged for the next
		// child.
		camera.save();
		
		camera.translate(0.0f, 0.0f, 100.0f);
		
		// Bring the item closer to the viewer as it nears the center of the Gallery
		if (absAngle < maxAngle){
			float z = (float) (zOffset + absAngle * 1.5);
			camera.translate(0.0f, 0.0f, z);
		}
		
		camera.rotateY(rotationY);
		
		camera.getMatrix(matrix);

		// Moves the rotation pivot from the top-left corner to the child's centre, using the sizes
		// from its layout params.
		matrix.preTranslate(-(width / 2), -(height / 2));
		matrix.postTranslate(width / 2, height / 2);
		camera.restore();
		
	}
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		final int childWidth = child.getWidth();
		
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		
		if (childCenter == centerX){
			applyTransform((ImageView)child, t, 0);
		}else{
			// Children left of centre get a positive angle: centerX 300, child centre 200 and
			// width 100 give 60, while centre 150 gives 90, clamped to 60.
			int rotationAngle = (int) ((float) (centerX - childCenter)
					/ childWidth * maxAngle);
			if (Math.abs(rotationAngle) > maxAngle){
				if (rotationAngle < 0){
					rotationAngle = -maxAngle;
				}else{
					rotationAngle = maxAngle;
				}
			}
			
			applyTransform((ImageView) child, t, rotationAngle);
		}
		
		return true;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
		+ getPaddingLeft();
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
