/*
 * Collage editor view that keeps one selected overlay, draws a PipOverlayFilter background sized
 * to the surface, and applies image effects only to the selected overlay. Effect previews run on
 * the GL thread and are then committed by swapping textures or dropped by cancelling. Border width
 * and radius are stored here for callers; they default to 0.01 and 0.
 */
package com.velsavex.corephoto.gl;

import android.content.Context;
import android.graphics.RectF;
import android.media.effect.Effect;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgImage;
import com.velsavex.corephoto.blur.PipOverlayFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.blur.base.PingPongFilter;
import com.velsavex.corephoto.gl.transform.AnimatedTransform;
import com.velsavex.corephoto.render.operation.Operation;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class BaseCollageGLSV extends BaseEditorGLSurfaceView {
	protected float borderWidth = 0.01f;
	protected float borderRadius;

	public BaseCollageGLSV(Context context, Operation operation, StringBuilder logInfo) {
		super(context, operation, logInfo);
	}

	public void setSelectedOverlay(final Overlay overlay) {
		selectedOverlay = overlay;
	}

	@Override
	public Overlay getSelectedOverlay() {
		return selectedOverlay;
	}

	/**
	 * collects the blur background operations of all overlays
	 */
	public List<BlendSource> getBlurBgOps() {
		List<BlendSource> blendSources = new ArrayList<BlendSource>();
		// Every overlay is cast to AnimatedTransform. Overlays with no selected image are skipped,
		// so the list can be shorter than overlays or empty.
		for(AnimatedTransform overlay : (List<AnimatedTransform>)(List)overlays) {
			BlurBgImage blurBgImage = overlay.getSelectedImage();
			if(blurBgImage != null) {
				blendSources.add(blurBgImage);
			}
		}
		return blendSources;
	}

	public RectF getViewPort() {
		return null;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public float getBorderRadius() {
		return borderRadius;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public void setOverlayNames(String[] overlay) {
	}

	@Override
	protected void onMySurfaceCreated() {
		logInfo.append(" BaseCollageGLSV.onMySurfaceCreated()");
		// Built anew on each surface creation, because the previous context's GL resources are
		// gone, and before super runs.
		background = new PipOverlayFilter();
		background.reloadFilters();
		super.onMySurfaceCreated();
	}

	@Override
	public void onMySurfaceChanged(boolean firstTime) {
		super.onMySurfaceChanged(firstTime);
		logInfo.append(" BaseCollageGLSV.onMySurfaceChanged()");
		// Resized after the base class has handled the change.
		background.setCanvasSize((int) surfaceWidth, (int) surfaceHeight);
	}

	@Override
	public void cancelEffect() {
		// Only an AnimatedTransform selection is cancelled; any other selection does nothing.
		if(selectedOverlay instanceof AnimatedTransform) {
			((PingPongFilter)selectedOverlay).cancel();
			requestRender();
		}
	}

	@Override
	public void finishEffect() {
		if(selectedOverlay != null) {
			((PingPongFilter)selectedOverlay).swapTextures();
			requestRender();
		}
	}

	@Override
	public void setEffect(Effect effect) {
		if(selectedOverlay != null) {
			((PingPongFilter)selectedOverlay).applyEffect(effect);
			((PingPongFilter)selectedOverlay).swapTextures();
		}
	}

	@Override
	public void previewEffect(Effect effect) {
		Logger.d("CmGLSV", "previewEffect() selectedOverlay:"+selectedOverlay);
		if(selectedOverlay != null) {
			// selectedOverlay is read when the event runs, so it is whichever overlay is selected
			// at that moment.
			queueEvent(() -> {
				try {
					((PingPongFilter) selectedOverlay).applyEffect(effect);
					requestRender();
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		}
	}

	@Override
	public void reloadOverlay() {
		if(selectedOverlay != null) {
			queueEvent(() -> {
				selectedOverlay.reload();
				selectedOverlay.setCanvasSize((int)surfaceWidth, (int)surfaceHeight);
				requestRender();
			});
		}
	}

	public int getNumOfEmptyOverlays() {
		return 0;
	}

	public boolean areAllOverlaysEmpty() {
		// Because getNumOfEmptyOverlays returns 0, this is true only when there are no overlays.
		return getNumOfEmptyOverlays() == overlays.size();
	}

	public void setBorderWidth(float borderWidth) {
		this.borderWidth = borderWidth;
	}

	public void setBorderRadius(float borderRadius) {
		this.borderRadius = borderRadius;
	}
}
