package com.velsavex.corephoto.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.SurfaceHolder;

import com.velsavex.corephoto.gl.transform.RoundedCornerFilter;
import com.velsavex.corephoto.gl.transform.SplitFilter;
import com.velsavex.corephoto.gl.CameraGLSV;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.curve.CurveBase;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class TileBorderRenderer extends CameraGLSV {

	private float offsetX;
	private float offsetY;
	private float borderRadius = 0;
	private int[] textureIds = new int[20];
	private int currentIndex;
	private float scaleX;
	private float scaleY;
	private RoundedCornerFilter borderFilter;
	private float borderWidth = 0.01f;
	private int bitmapIndex = 0;
	private List<Bitmap> bitmaps = new ArrayList<>();
	private CurveBase tileGrid;

	public TileBorderRenderer(Context context, Operation operation, StringBuilder logInfo) {
		super(context, operation, logInfo);
	}

	private void computeTileScale() {

		if (currentIndex >= tileGrid.getOrder()) return;

		RectF rect = tileGrid.getNormalizedBounds(currentIndex);
		float tileWidth = surfaceWidth * rect.right;
		float tileHeight = surfaceHeight * rect.bottom;
		float fitWidth;
		float fitHeight;

		// crop the preview to the tile's aspect ratio
		if (tileHeight >= tileWidth) {
			fitWidth = previewWidth;
			fitHeight = previewHeight;
			if (tileHeight / tileWidth >= fitWidth / fitHeight) {
				fitHeight = tileWidth * fitWidth / tileHeight;
			} else {
				fitWidth = tileHeight * fitHeight / tileWidth;
			}
		} else {
			fitHeight = previewHeight;
			fitWidth = previewWidth;
			if (!(tileWidth / tileHeight >= fitHeight / fitWidth)) {
				fitHeight = tileWidth * fitWidth / tileHeight;
			} else {
				fitWidth = tileHeight * fitHeight / tileWidth;
			}
		}

		scaleX = fitHeight / previewHeight;
		scaleY = fitWidth / previewWidth;

		offsetX = (1 - scaleX) / 2;
		offsetY = (1 - scaleY) / 2;
	}

	private void recycleBitmaps() {
		for(Bitmap bitmap : bitmaps){
			if (bitmap != null) bitmap.recycle();
		}
		bitmaps.clear();
	}

	@Override
	protected void captureFrame() {
		if (!capturing) return;

		if (bitmapIndex == tileGrid.getOrder() - 1) {
			Bitmap bitmap = captureBitmap(0, 0, getWidth(), getHeight());
			super.deliverBitmap(bitmap);
			recycleBitmaps();
			GLES20.glDeleteTextures(bitmapIndex, textureIds, 0);
		} else {
			//capture the current tile into a texture
			RectF rect = tileGrid.getNormalizedBounds(bitmapIndex);
			Bitmap bitmap = captureBitmap((int)(rect.left * surfaceWidth), (int)(rect.top * surfaceHeight),
					(int)(rect.right * surfaceWidth), (int)(rect.bottom * surfaceHeight));
			textureIds[bitmapIndex] = OpenGLUtils.loadTexture(bitmap);

			//keep the bitmap so it can be recycled later
			bitmaps.add(bitmap);

			capturing = false;
			listener.onPictureTaken((Bitmap)null);
			bitmapIndex ++;

		}
	}

	public void updateBackground(final int color) {
		if(background == null) return;

		int type = (color >> 24) & 0x00FF;
		Logger.debug("CameraGLSV", "updateBackground() type:" + type);

		if (type == 0){
			background.setColor(color);
			borderFilter.setColor(color);
			requestRender();

		} else if (type == 1) {
			queueEvent(new Runnable() {
				@Override
				public void run() {
					int index = color & 0x00FFFFFF;
					if (index >= effectList.size())
						index = 0;
					background.setFilters(new BlendSource[]{(BlendSource) effectList.get(index)});
					borderFilter.setFilters(new BlendSource[]{(BlendSource) effectList.get(index)});
					borderFilter.setExtraTextures(background.getExtraTextures());
					requestRender();;
				}
			});
		}

	}

	@Override
	public void onMySurfaceChanged(boolean ratioPreserved) {
		super.onMySurfaceChanged(ratioPreserved);

		if (tileGrid != null) tileGrid.setSize(surfaceWidth, surfaceHeight);
	}

	@Override
	protected void onMySurfaceCreated() {
		borderFilter = new RoundedCornerFilter();
		borderFilter.reloadFilters();

		overlay = new SplitFilter();

		super.onMySurfaceCreated();
	}

	@Override
	public void drawCameraFrame() {

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
		background.draw();

		for(int i = 0; i < tileGrid.getOrder(); i++) {
			RectF rect = tileGrid.getNormalizedBounds(i);

			//only set up and draw tiles that are large enough
			if (rect.right > 0.02 && rect.bottom > 0.02){
				currentIndex = i;
				computeTileScale();
				overlay.setMarginX(offsetX);
				overlay.setMarginY(offsetY);
				overlay.setFitScaleX(scaleX);
				overlay.setFitScaleY(scaleY);
				((SplitFilter)overlay).setSplitMode(i - bitmapIndex);
				((SplitFilter)overlay).setSplitTextureUnit(1);
				((SplitFilter)overlay).setSplitTextureId(textureIds[i]);

				int x = (int) (rect.left * surfaceWidth);
				int y = (int) (rect.top * surfaceHeight);
				float w = rect.right * surfaceWidth;
				float h = rect.bottom * surfaceHeight;
				GLES20.glViewport(x, y, (int) w, (int) h);

				//set parameters for border filter
				float ratio = w / h;
				borderFilter.setRatio(1.0f, ratio);
				borderFilter.setRect(rect);
				borderFilter.setRadius(borderRadius * surfaceWidth / w);

				overlay.setRotation(cameraRotation);
				overlay.draw();
				borderFilter.draw();
			}
		}
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void resetIndex() {
		bitmapIndex = 0;
	}

	public void setBorderRadius(float radius) {
		borderRadius =  radius;
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
		tileGrid.setStrokeRatio(borderWidth);
	}

	@Override
	public void setOperation(final BlendSource... sources) {
		//if is set tiles source, should clean tile storage
		if(sources != null && tileGrid != sources[1]){
			recycleBitmaps();
			bitmapIndex = 0;
			tileGrid = (CurveBase) sources[1];
			tileGrid.setSize(surfaceWidth, surfaceHeight);
			setBorderWidth(borderWidth);
		}

		listener.showBusyLayer();
		if (overlay != null) {
			queueEvent(new Runnable() {
				@Override
				public void run() {
					overlay.setFilters(sources);
					computeTileScale();
					listener.hideBusyLayer();
				}
			});
		}
	}



	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Logger.debug("CameraGLSV", "surfaceDestroyed Start");

		recycleBitmaps();

		super.surfaceDestroyed(surfaceHolder);

		Logger.debug("CameraGLSV", "surfaceDestroyed End");
	}


}
