package com.velsavex.corephoto.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.overlay.pip.PipItem;
import com.velsavex.corephoto.blur.MultiTextureFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.blur.base.PlatformShaderFilter;
import com.velsavex.corephoto.overlay.PassthroughFilter;
import com.velsavex.corephoto.overlay.StencilFilter;
import com.velsavex.corephoto.overlay.ViewportFitLayer;
import com.velsavex.corephoto.gl.transform.GlStencilMask;
import com.velsavex.corephoto.gl.CameraGLSV;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CameraGLView extends CameraGLSV
{

	protected int layerCount; // Number of composition layers of the template
	private BlendSource currentTemplate; // Currently applied template operation
	private GlProgramFilter backgroundRenderer; // Draws the background layer
	private PassthroughFilter overlayRenderer; // Draws the template's overlay image
	private GlProgramFilter frameRenderer; // Draws the frame on top
	protected GlStencilMask maskRenderer; // Writes stencil values per layer
	private ViewportFitLayer foregroundRenderer; // Draws the foreground layer fitted to the crop rect
	private Bitmap templateBitmap; // Mask bitmap for finding crop bounds
	private List<Overlay> layers = new ArrayList<Overlay>(); // Renderers per stencil layer
	private RectF cropRect = new RectF(); // Bounding box of the second-layer area
	private int sampleStep; // Sample size used when loading the mask
	public CameraGLView(Context context, Operation operation, StringBuilder logInfo) {
		super(context,operation,logInfo);

	}


	@Override
	public void onMySurfaceChanged(boolean rebuild) {
		super.onMySurfaceChanged(rebuild);
		Logger.log("CameraGLSV","surWidth:"+surfaceWidth+" surHeight:"+surfaceHeight);

		backgroundRenderer.setFrameWidth(previewHeight);
		backgroundRenderer.setFrameHeight(previewWidth);
		backgroundRenderer.setCanvasSize((int)surfaceWidth, (int)surfaceHeight);

		foregroundRenderer.setFrameWidth(previewHeight);
		foregroundRenderer.setFrameHeight(previewWidth);
		foregroundRenderer.setCanvasSize((int)surfaceWidth,(int)surfaceHeight);


	}

	@Override
	protected void onMySurfaceCreated() {
		super.onMySurfaceCreated();
		overlayRenderer = new PassthroughFilter();
		overlayRenderer.reloadFilters();
		maskRenderer = new StencilFilter();
		maskRenderer.reloadFilters();

		frameRenderer = new MultiTextureFilter();
		frameRenderer.reloadFilters();
		backgroundRenderer = new PlatformShaderFilter();
		backgroundRenderer.reloadFilters();

		foregroundRenderer = new ViewportFitLayer();
		foregroundRenderer.reloadFilters();

		layers.clear();
		layers.add(backgroundRenderer);
		layers.add(foregroundRenderer);
	}
	@Override
	protected void drawCameraFrame() {
		GLES20.glViewport(0,0,(int)surfaceWidth,(int)surfaceHeight);
		GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		// 1. Render to stencil buffer
		GLES20.glEnable(GLES20.GL_STENCIL_TEST);
		GLES20.glClearStencil(0);
		GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
		GLES20.glColorMask(false, false, false, false);
		GLES20.glDepthMask(false);

		for (int i = 1; i <= layerCount; i++) {
			GLES20.glStencilFunc(GLES20.GL_ALWAYS, i, -1);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
			maskRenderer.setThreshold(i * 1.0f / 256);
			maskRenderer.draw();

		}
		GLES20.glColorMask(true, true, true, true);
		GLES20.glDepthMask(true);

		// 2. Draw each layer where the stencil matches its index
		for(int i =1;i<=layerCount;i++)
		{
			GLES20.glStencilFunc(GLES20.GL_EQUAL,i,-1);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			if (i-1 < layers.size()) {
				((GlProgramFilter) layers.get(i-1)).draw();
			}
		}

		GLES20.glDisable(GLES20.GL_STENCIL_TEST);
		overlayRenderer.draw();
		frameRenderer.draw();
	}

	@Override
	public void onPause() {
		super.onPause();

		currentTemplate = null;

	}

	/**
	 * Set the background blend operation for this template.
	 */
	public void setBgOperation(BlendSource operation) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				backgroundRenderer.setFilters(operation);
			}
		});
	}

	/**
	 * Set the foreground blend operation for this template.
	 */
	public void setFgOperation(BlendSource operation) {
		queueEvent(new Runnable() {
			@Override
			public void run() {

				foregroundRenderer.setFilters(operation);

			}
		});
	}

	/**
	 * Set the operation of the frame drawn on top of the composition.
	 */
	public void setFrameOp(BlendSource operation) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				frameRenderer.setFilters(operation);
			}
		});
	}

	/**
	 * Apply a composition template.
	 * <ul>
	 *     <li>overlayRenderer: loads the template's overlay image</li>
	 *     <li>maskRenderer: loads the mask bitmap for per-layer stencil</li>
	 *     <li>layers: renderer per layer (L1=bg, L2=fg)</li>
	 * </ul>
	 */
	public synchronized void setTemplate(final BlendSource template) {
		listener.showBusyLayer();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (currentTemplate != template) {
					sampleStep = 1;
					if(surfaceWidth>1000)
						sampleStep = 1;
					if (template != null && overlayRenderer!=null && maskRenderer!=null) {
						overlayRenderer.setLabel(template.getPaths()[0]);
						overlayRenderer.release();
						overlayRenderer.loadImage((int)surfaceWidth,(int)surfaceHeight);
						Bitmap mask = PhotoAppUtils.peekInstance().loadAssetBitmap(template.getPaths()[1], sampleStep, false);
						if(templateBitmap!=null)
						{
							templateBitmap.recycle();
						}
						templateBitmap = mask;
						maskRenderer.setCanvasSize((int)surfaceWidth, (int)surfaceHeight);
						maskRenderer.setMask(mask);
						maskRenderer.loadImage((int)surfaceWidth, (int)surfaceHeight);
						layerCount = ((PipItem) template).getOrder();
						computeCropRect(); // Find the bounding box of the second layer
						currentTemplate = template;
					}
				}
				requestRender();
				listener.hideBusyLayer();

			}
		});
	}
	// Find the bounding box of the mask's second-layer pixels
	private void computeCropRect()
	{
		int minX = -1, maxX = -1;
		int minY = -1, maxY = -1;
		int maxCoord = 720;

		if (templateBitmap != null)
		{
			for (int y = 0; y < 360; y++)
			{
				int py = y * 2 / sampleStep;
				boolean rowHasPixel = false;

				for (int x = 0; x < 360; x++)
				{
					int px = x * 2 / sampleStep;
					if (px < templateBitmap.getWidth() && py < templateBitmap.getHeight())
					{
						int pixel = templateBitmap.getPixel(px, py);
						int level = Color.blue(pixel);

						if (level == 0x02) // Pixel of the second layer
						{
							rowHasPixel = true;
							break;
						}
					}
				}

				if (rowHasPixel)
				{
					if (minY == -1) minY = py;
					maxY = py;
				}
			}

			for (int x = 0; x < 360; x++)
			{
				int px = x * 2 / sampleStep;
				boolean colHasPixel = false;

				for (int y = 0; y < 360; y++)
				{
					int py = y * 2 / sampleStep;
					if (px < templateBitmap.getWidth() && py < templateBitmap.getHeight())
					{
						int pixel = templateBitmap.getPixel(px, py);
						int level = Color.blue(pixel);

						if (level == 0x02)
						{
							colHasPixel = true;
							break;
						}
					}
				}

				if (colHasPixel)
				{
					if (minX == -1) minX = px;
					maxX = px;
				}
			}
		}

		// Fallback to full canvas if bounds not found
		if (minY < 0 || maxY <= minY || maxY > maxCoord)
		{
			minY = 0;
			maxY = maxCoord;
		}
		if (minX < 0 || maxX <= minX || maxX > maxCoord)
		{
			minX = 0;
			maxX = maxCoord;
		}

		cropRect.top = minY * surfaceHeight / maxCoord;
		cropRect.left = minX * surfaceWidth / maxCoord;
		cropRect.bottom = maxY * surfaceHeight / maxCoord;
		cropRect.right = maxX * surfaceWidth / maxCoord;

		Logger.log("CameraGLSV", "surWidth:" + surfaceWidth + " surHeight:" + surfaceHeight);
		Logger.log("CameraGLSV", "left:" + cropRect.left + " top:" + cropRect.top
				+ " right:" + cropRect.right + " bottom:" + cropRect.bottom);

		// Fit the foreground to the crop rect
		foregroundRenderer.fitToRect(cropRect);
	}
}
