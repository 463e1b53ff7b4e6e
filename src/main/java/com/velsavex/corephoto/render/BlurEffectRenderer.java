package com.velsavex.corephoto.render;

import android.content.Context;
import android.media.effect.Effect;

import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.effect.BlurFilter;
import com.velsavex.corephoto.gl.effect.BlurShaderProgram;
import com.velsavex.corephoto.gl.effect.FixedBlurFilter;
import com.velsavex.corephoto.render.gesture.GestureEvent.TouchPoint;
import com.velsavex.corephoto.gl.FboEditorGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.base.AppConfig;

public class BlurEffectRenderer extends FboEditorGLSurfaceView {

	private FixedBlurFilter blurFilter;
	private BlurFilter splitFilter;

	public BlurEffectRenderer(Context context, Operation operation, StringBuilder logInfo) {
		super(context, operation, logInfo);
		splitV = AppConfig.getInstance().getFloat("PREF_BLUR_LEVEL", .3f);
	}

	@Override
	protected Overlay resolveOverlay(Overlay captured, TouchPoint point) {
		return captured == null ? overlays.get(0) : captured;
	}

	@Override
	public void previewEffect(Effect effect) {
		if (blurFilter != null)
			queueEvent(new Runnable() {
				@Override
				public void run() {
					try {
						blurFilter.applyEffect(effect);
						requestRender();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	@Override
	public void addOverlays(String... strings) {
		blurFilter = new FixedBlurFilter(strings[0], 0);
		blurFilter.flipVertical();
		overlays.add(blurFilter);
		overlay = new BlurShaderProgram(strings[0]);
		overlay.setFilters(new BlendSource[]{});
		overlays.add(overlay);

		splitFilter = new BlurFilter(strings[0]);
		overlays.add(splitFilter);
	}

	@Override
	public void setEffect(Effect effect) {
		if (blurFilter != null) {
			blurFilter.applyEffect(effect);
			blurFilter.swapTextures();
		}
	}

	@Override
	public void cancelEffect() {
		if (blurFilter != null) {
			blurFilter.cancel();
			requestRender();
		}
	}

	@Override
	public float getSplitV() {
		return splitFilter.getStrength();
	}

	@Override
	public void finishEffect() {
		if (blurFilter != null) {
			blurFilter.swapTextures();
			requestRender();
		}
	}

	@Override
	public void reloadOverlay() {
		if (blurFilter != null)
			queueEvent(new Runnable() {
				@Override
				public void run() {
					blurFilter.release();
					blurFilter.loadImage((int) surfaceWidth, (int) surfaceHeight);
					requestRender();
				}
			});
	}

	@Override
	protected void drawIntoFbo() {
		background.draw();
		overlays.get(0).draw();
	}

	@Override
	protected void drawFboToScreen() {
		splitFilter.draw();
		((BlurShaderProgram)overlay).setInputTextureId(fboTextureId);
		((BlurShaderProgram)overlay).setTextureUnit(fboTextureUnit);
		overlay.draw();
	}

	@Override
	public void setOperation(final BlendSource... sources) {
		listener.showBusyLayer();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (overlay != null) {
					overlay.setFilters(sources);

					requestRender();
					listener.hideBusyLayer();
				}
			}
		});
	}

	@Override
	public void setSplitV(final float strength) {
		listener.showBusyLayer();
		queueEvent(new Runnable() {
			@Override
			public void run() {
				splitFilter.setStrength(strength);
				requestRender();
				listener.hideBusyLayer();
			}});
	}
}
