/*
 * Places an image over a rectangle given in scaled source coordinates and keeps its center, zoom
 * and pan limits in step with the canvas. The first layoutRect call sets the offset, center and
 * zoom. Later calls only move the center, unless setNeedsRecenter asked for a full reset, and
 * setInitialized(false) makes the next call behave like the first. Frame style and color are only
 * stored here for callers to read.
 */
package com.velsavex.corephoto.gl.transform;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

public class GlRectOverlay extends AnimatedTransform{
	/**
	 * Rectangle size in canvas units, after dividing by the absolute scale.
	 */
	protected float contentWidth;
	protected float contentHeight;
	private int frameStyle;
	private int frameColor=Color.GRAY;
	private boolean needsRecenter;
	private boolean initialized;




	/**
	 * Starts disabled and uninitialized, so the first layoutRect call fills in zoom and position.
	 */
	public GlRectOverlay(Context context, int imageType, String imagePath, int textureIndex) {
		super(context, imageType, imagePath,textureIndex,1);
		enabled = false;
		needsRecenter = false;
		initialized = false;
	}

	/**
	 * Converts the rectangle to a center relative to the pivot midpoint and sets zoom to the
	 * larger of its width and height ratios to the canvas. For example, a 200×100 rect at scale 2
	 * gives content of 100×50. On a 500×400 canvas the ratios are 0.2 and 0.125, so zoom is 0.2,
	 * limitX is (100 - 100)/2 = 0 and limitY is (80 - 50)/2 = 15.
	 */
	public void layoutRect(RectF srcRect, float absoluteScale) {
		contentWidth = srcRect.width() / absoluteScale;
		contentHeight = srcRect.height() / absoluteScale;
		float fcx = srcRect.left / absoluteScale;
		float fcy = srcRect.top / absoluteScale;
		fcx -= getPivotX() / 2;
		fcy -= getPivotY() / 2;

		float maxWidth = getCanvasWidth();
		float maxHeight = getCanvasHeight();
		// A zero canvas side returns before zoom or limits change, although the content size is
		// already stored.
		if (maxWidth == 0 || maxHeight == 0)
			return;
		if (!initialized) { // first time
			offsetX = fcx + contentWidth / 2;
			offsetY = fcy + contentHeight / 2;
			centerX = offsetX;
			centerY = offsetY;

			float ratioW = contentWidth / maxWidth;
			float ratioH = contentHeight / maxHeight;
			zoom =  ( ratioW > ratioH ? ratioW : ratioH);
			minScale = zoom;
			initialized = true;
		} else { // update
			 centerX = fcx + contentWidth / 2;
			 centerY = fcy + contentHeight / 2;
			 if (needsRecenter) {
				 float ratioW = contentWidth / maxWidth;
				 float ratioH = contentHeight / maxHeight;
				 zoom =  ( ratioW > ratioH ? ratioW : ratioH);
				 minScale = zoom;
				 offsetX=centerX;
				 offsetY=centerY;
				 needsRecenter=false;
			 }
		}

		limitX = (maxWidth * zoom - contentWidth) / 2;
		limitY = (maxHeight * zoom - contentHeight) / 2;
		// Resets animState before rebuilding the matrix from the new values.
		this.animState=0;
		computeMatrix();


	}



	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}


	public void setNeedsRecenter(boolean needsRecenter) {
		this.needsRecenter = needsRecenter;
	}

	/**
	 * Uses the same slack formula as the end of layoutRect, so the two must change together.
	 */
	@Override
	protected void updateLimits() {

		limitX = (getCanvasWidth() * zoom - contentWidth) / 2;
		limitY = (getCanvasHeight() * zoom - contentHeight) / 2;

	}

	public  void setFrameColor(int color) {
		frameColor = color;
	}

	public int getFrameColor() {
		return frameColor;
	}

	public void setFrameStyle(int style) {
		this.frameStyle = style;
	}

	public int getFrameStyle() {
		return this.frameStyle;
	}
}
