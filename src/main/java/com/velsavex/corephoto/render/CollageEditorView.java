package com.velsavex.corephoto.render;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velsavex.corephoto.blur.FrameBorderFilter;
import com.velsavex.corephoto.blur.RectOverlayFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.AnimatedTransform;
import com.velsavex.corephoto.gl.transform.FitTransformFilter;
import com.velsavex.corephoto.gl.transform.RoundedCornerFilter;
import com.velsavex.corephoto.render.gesture.GestureEvent.DragInfo;
import com.velsavex.corephoto.render.gesture.GestureEvent.TouchPoint;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.curve.CurveBase;
import com.aldalio.module.base.log.Logger;

import java.util.Collections;
import java.util.List;

public class CollageEditorView extends BaseCollageGLSV {

	GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());
	protected RoundedCornerFilter borderFilter;
	protected CurveBase layout;
	protected RectOverlayFilter overlayFilter;
	protected int selectedIndex;
	protected boolean forceBorders;
	private boolean reselectPending;
	private int curIndex;

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			Logger.debug("", "onDoubleTap() selectedOverlay:"+selectedOverlay);
			if (selectedOverlay instanceof AnimatedTransform) {

				((AnimatedTransform)selectedOverlay).toggleZoom(CollageEditorView.this);
				return true;
			}

			return super.onDoubleTap(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Logger.debug("", "onSingleTapConfirmed()");
			// tapping the already-selected cell again clears the selection.
			int nowCell = layout.findCellAt(e.getX() / surfaceWidth, e.getY() / surfaceHeight);
				if (nowCell == selectedIndex && reselectPending) {
				if (selectedOverlay instanceof AnimatedTransform)
					((AnimatedTransform)selectedOverlay).cancel();
				selectedOverlay = null;
				selectedIndex = -1;
				reselectPending = false;
				listener.onOverlaySelected(null);
				requestRender();
			}
			return true;
		}
	}


	public CollageEditorView(Context context, Operation operation, StringBuilder logInfo) {
		super(context, operation, logInfo);
		borderRadius = 0f;
		selectedIndex = -1;
		forceBorders = true;  // collage: border always visible
	}

	@Override
	public Overlay onTouchDown(TouchPoint p) {
		// text/sticker overlays are hit-tested first, then the layout, then the photo cells.
		Overlay shaderHit = findOverlayAt(textAndStickerOverlays, p);
		if (textAndStickerOverlays.size() > 1 && shaderHit!=null)
			bringToFront(textAndStickerOverlays, shaderHit);
		Overlay hit = shaderHit;

		if (hit == null) {
			// no text or sticker hit: let the layout try to take the touch
			if (layout.selectAt(p.getX() / surfaceWidth, 1.0f - p.getY() / surfaceHeight)) {
				listener.onOverlaySelected(layout);
				return layout;
			}
		}
		//nothing are touched
		selectedIndex = -1;

		//nothing happened in overlays , check if the touch on a single overlay
		if(hit == null)
		{
			selectedIndex = layout.findCellAt(p.getX() / surfaceWidth, p.getY() / surfaceHeight);
			if (selectedIndex >= 0) {
				hit = overlays.get(selectedIndex);
				curIndex = selectedIndex;
			}
		}

		if (hit != selectedOverlay)
		{
			if (selectedOverlay instanceof AnimatedTransform)
				((AnimatedTransform)selectedOverlay).cancel();
			selectedOverlay = hit;

			if (selectedOverlay instanceof FitTransformFilter) {
				((FitTransformFilter) selectedOverlay).setOrientation(selectedIndex);
			}

			listener.onOverlaySelected(selectedOverlay);
			// A fresh selection resets the re-select cycle.
			requestRender();
			reselectPending = false;
		}
		else if (selectedOverlay != null && selectedOverlay instanceof FitTransformFilter) {
			// Tapping the already-selected photo arms the deselect for a follow-up single tap.
			reselectPending = true;
		}
		return hit;
	}

	@Override
	public boolean handleOverlayDrag(Overlay overlay, DragInfo info, TouchPoint p) {
		// dragging the layout itself reshapes the cells
		if (overlay instanceof CurveBase) {
			layout.dragSelected(info, 0, p.getPointerId());
			syncOverlayBounds();
			requestRender();
			listener.onOverlayChanged(layout);
			return true;
		}
		return super.handleOverlayDrag(overlay, info, p);
	}

	@Override
	public void swapOverlays(int from, int to) {
		Collections.swap(overlays, from, to);
		selectedOverlay = overlays.get(to);
		syncOverlayBounds();
	}

	// resize each cell's filter to its current bounds, then resize the layout.
	public void syncOverlayBounds() {
		if (layout == null) return;
		if (overlays != null && overlays.size() == layout.getOrder()) {
			for (int i = 0; i < layout.getOrder(); i++) {
				RectF r2 = layout.getNormalizedBounds(i);
				((FitTransformFilter) overlays.get(i)).setViewSize(
						(int)(r2.right * surfaceWidth), (int)(r2.bottom * surfaceHeight));
			}
		}
		layout.setSize((int) surfaceWidth, (int) surfaceHeight);
	}

	public void replaceSelectedImage(String path) {
		if (curIndex >=0 && curIndex < overlays.size()) {
			selectedIndex = curIndex;
			selectedOverlay = overlays.get(selectedIndex);
			if (selectedOverlay != null) {
				selectedOverlay.setLabel(path);
				((GlProgramFilter)selectedOverlay).setImageLoaded(false);
				listener.onOverlaySelected(selectedOverlay);
			}
		}
	}

	public void replaceSelectedImageAndReset(String path) {

		if (curIndex >=0 && curIndex < overlays.size()) {
			selectedIndex = curIndex;
			selectedOverlay = overlays.get(selectedIndex);

			if (selectedOverlay != null) {
				selectedOverlay.setLabel(path);
				((GlProgramFilter)selectedOverlay).setImageLoaded(false);
				selectedOverlay.setOffsetX(0);
				selectedOverlay.setOffsetY(0);
				selectedOverlay.setZoom(1.0f);
				listener.onOverlaySelected(selectedOverlay);
			}
		}
	}

	@Override
	public void layoutOverlays(boolean resize) {
		if (layout == null) return;
		layout.setSize(surfaceWidth, surfaceHeight);
		if (overlays == null || overlays.size() != layout.getOrder()) return;
		for (int i = 0; i < layout.getOrder(); i++) {
			RectF rect = layout.getNormalizedBounds(i);
			GlProgramFilter filter = (GlProgramFilter) overlays.get(i);
			if (!filter.isImageLoaded()) filter.loadImage(screenWidth, screenHeight);
			filter.setFirstLayout(resize);
			filter.setCanvasSize((int)(surfaceWidth * rect.right), (int)(surfaceHeight * rect.bottom));
		}
	}

	@Override
	public void setOverlayNames(String[] overlayNames) {
		Logger.debug("", "fillEmptyOverlays()");

		int index = 0;
		for(Overlay ol : overlays) {
			if (ol.getLabel() == null && index < overlayNames.length) {
				ol.setLabel(overlayNames[index]);
				((GlProgramFilter)ol).setImageLoaded(false);
				index++;
			}
		}
		if(selectedIndex != -1) {
			Overlay overlay5 = overlays.get(selectedIndex);
			listener.onOverlaySelected(overlay5);
		}
	}

	@Override
	protected void onMySurfaceCreated() {
		borderFilter = new RoundedCornerFilter();
		borderFilter.reloadFilters();

		overlayFilter =  new RectOverlayFilter();
		overlayFilter.reloadFilters();

		super.onMySurfaceCreated();
	}

	@Override
	public int getNumOfEmptyOverlays() {
		int result = 0;
		for(Overlay ol : overlays) {
			if (ol.getLabel() == null)
				result++;
		}
		return result;
	}

	@Override
	public RectF getViewPort() {
		if (selectedIndex >= 0 && selectedIndex < overlays.size())
	        return layout.getNormalizedBounds(selectedIndex);
	    else
	        return null;
	}

	@Override
	public void clearSelection() {
		curIndex = selectedIndex;
		selectedIndex = -1;
		super.clearSelection();
	}

	@Override
	public void drawAllOverlays() {
		GLES20.glClearColor(0.25f, 0.25f, 0.25f, 1.0f);
		GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
		background.draw();

		for(int i = 0; i < overlays.size(); i++) {
			FitTransformFilter filter = (FitTransformFilter)overlays.get(i);
			RectF rect = layout.getNormalizedBounds(i);
			float w = surfaceWidth * rect.right;
			float h = surfaceHeight * rect.bottom;

			if (w > 0 && h > 0) {
				if (layout.isBorderCell(i)) {
					RectF raw = layout.getCellRawRect(i);
					float w5 = surfaceWidth * raw.right;
					float h5 = surfaceHeight * raw.bottom;
					float offsetX = surfaceWidth * raw.left;
					float offsetY = surfaceHeight * raw.top;
					GLES20.glViewport((int)offsetX, (int)offsetY, (int)w5, (int)h5);
					// flip to bottom-up coordinates for the background rect
					raw.top = 1 - raw.top - raw.bottom;
					background.setRect(raw);
					background.draw();
					background.resetRect();
				}

				int x = (int) (surfaceWidth * rect.left);
				int y = (int) (surfaceHeight * rect.top);
				GLES20.glViewport(x, y, (int) w, (int) h);

				// paint the cell's background color before the photo
				overlayFilter.setColor(filter.getBackgroundColor());
				overlayFilter.draw();

				filter.draw();

				// draw border only when allowed: not a border cell, or forceBorders (collage)
				if (!layout.isBorderCell(i) || forceBorders) {
					float ratio = w / h;
					borderFilter.setRatio(1.0f, ratio);
					borderFilter.setRadius(borderRadius * surfaceWidth / w);
					rect.top = 1 - rect.top - rect.bottom;
					borderFilter.setRect(rect);
					borderFilter.draw();
				}
			}
		}

		if(!capturing && selectedIndex >= 0) {
			RectF rect = layout.getNormalizedBounds(selectedIndex);
			float w = surfaceWidth * rect.right;
			float h = surfaceHeight * rect.bottom;
			if (w>0 && h>0) {
				int x = (int) (surfaceWidth * rect.left);
				int y = (int) (surfaceHeight * rect.top);
				GLES20.glViewport(x, y, (int) w, (int) h);

				selectionFrame.setCanvasHeight(surfaceHeight);
				selectionFrame.setCanvasWidth(surfaceWidth);

				selectionFrame.setFrameWidth(w);
				selectionFrame.setFrameHeight(h);
				selectionFrame.setOffsetX(0);
				selectionFrame.setOffsetY(0);
				selectionFrame.setScale(1);

				selectionFrame.setScale(1);
				selectionFrame.setRotation(0);
				selectionFrame.setAlpha(1);
				selectionFrame.setZoom(1);
				((FrameBorderFilter)selectionFrame).setBorderSize(strokeWidth);
				selectionFrame.draw();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP
				&& selectedOverlay instanceof AnimatedTransform) {
			Logger.debug("", "selectedOverlay up");
			for (AnimatedTransform ol : (List<AnimatedTransform>)(List)overlays) {
				ol.resetZoom(this);
			}
		}
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);

	}

	public void releaseOverlays() {
		if (overlays != null)
			for (Overlay ol : overlays) {
				ol.release();
			}
	}

	@Override
	public void setBorderWidth(float borderWidth) {
		super.setBorderWidth(borderWidth);
		layout.setStrokeRatio(borderWidth);
		listener.onOverlayChanged(selectedOverlay);
	}

	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}

	@Override
	public void setEnableOverlayRotate(boolean enable) {
		overlayRotateEnabled = enable;
		for (Overlay ol : textAndStickerOverlays) {
			ol.setRotatable(enable);
		}
	}

	public void setLayout(BlendSource source) {
		if (source != null) {
			layout = (CurveBase) source;
			layout.setStrokeRatio(borderWidth);
			layout.sortCells();
		}
	}

	@Override
	public void setOperation(BlendSource... sources) {
		Logger.debug("", " setOperation: ");

		listener.showBusyLayer();
		queueEvent(() -> {
			for (int i = 0; i < overlays.size(); i++) {
				GlProgramFilter overlay = (GlProgramFilter) overlays.get(i);
				if (i == 0)
					overlay.setFilters(sources);
				else {
					overlay.setFiltersWithOptions(false, sources);
					overlay.setExtraTextures(((GlProgramFilter) overlays.get(0)).getExtraTextures());
				}
			}
			requestRender();;
			listener.hideBusyLayer();
		});
	}

	@Override
	public void addOverlays(String... overlayNames) {
		logInfo.append(" CollageDEditor.addOverlays()");

		if (overlayNames != null)
			for(String name : overlayNames) {
				FitTransformFilter overlay = new FitTransformFilter(getContext(), 0, name, 0);
				overlays.add(overlay);
				this.overlay = (GlProgramFilter) overlays.get(0);
			}
	}

	@Override
	public void updateBackground(final BlendSource effect, int colorValue) {
		if (effect != null) {
			listener.showBusyLayer();
			queueEvent(() -> {
				background.setFilters(new BlendSource[]{effect});
				borderFilter.setFiltersWithOptions(false, new BlendSource[]{effect});
				borderFilter.setExtraTextures(background.getExtraTextures());
				borderFilter.setMarginX(background.getMarginX());
				borderFilter.setMarginY(background.getMarginY());
				borderFilter.setFitScaleX(background.getFitScaleX());
				borderFilter.setFitScaleY(background.getFitScaleY());
				requestRender();
				listener.hideBusyLayer();
			});
		}
		else {
			background.setColor(colorValue);

			borderFilter.setColor(colorValue);
			requestRender();
		}
	}

	@Override
	public void onMySurfaceChanged(boolean ratioPreserved) {
		super.onMySurfaceChanged(ratioPreserved);

		if (layout != null) layout.setSize(surfaceWidth, surfaceHeight);
		if (borderFilter != null) {
			borderFilter.setMarginX(background.getMarginX());
			borderFilter.setMarginY(background.getMarginY());
			borderFilter.setFitScaleX(background.getFitScaleX());
			borderFilter.setFitScaleY(background.getFitScaleY());
		}
	}
}
