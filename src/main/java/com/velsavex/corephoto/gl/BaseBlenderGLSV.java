/*
 * Blends several images, each rendered into its own offscreen framebuffer, through a chain of
 * tilt-shift blur passes that has one pass fewer than the number of images. A touch either picks
 * an image to move (movingId) or picks a blur pass to adjust (adjustingIndex), and -1 marks
 * whichever of the two is not in use. When the pass-through defaultOverlay is being dragged, one
 * finger moves the chosen pass's focus point and a two-finger pinch changes its blur strength.
 * Per-block render flags let unchanged framebuffers be skipped, so every change to an image's
 * pixels clears them. Surface changes rebuild the framebuffers and textures at a size that shrinks
 * as more images are blended.
 */
package com.velsavex.corephoto.gl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.media.effect.Effect;
import android.opengl.GLES20;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blur.PassThroughFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gloverlay.BitmapOverlay;
import com.velsavex.corephoto.gloverlay.TiltShiftOverlay;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.aldalio.module.base.log.Logger;

import java.nio.IntBuffer;
import java.util.List;

public abstract class BaseBlenderGLSV extends BaseEditorGLSurfaceView {
	/**
	 * Number of images blended; it sizes renderedFlags and is one more than the number of blur
	 * passes.
	 */
	protected int blockCount;
	/**
	 * Index of the image being dragged, or -1 while a blur pass is adjusted instead.
	 */
	protected int movingId;
	/**
	 * One flag per block; true means that block's framebuffer already holds its image, so
	 * drawOverlayToFbo may skip it.
	 */
	private boolean renderedFlags[];
	protected int textureIds[];
	/**
	 * Null until the first surface change, which allocates one id per texture and regenerates the
	 * ids on later changes.
	 */
	protected IntBuffer framebufferIds;
	protected TiltShiftOverlay blurPasses[];

	protected int fboWidth;
	protected int fboHeight;

	private Overlay defaultOverlay = new PassThroughFilter();
	protected int adjustingIndex;//index of the adjusted blur pass, -1 is not adjusting

	/**
	 * Pinch scale when the blur adjustment started; -1 means it is not captured yet.
	 */
	private float dragOrigin;
	private float startBlur;
	/**
	 * Focus point of the pass when the touch began; drag deltas are added to these and are not
	 * accumulated.
	 */
	private float startValueY, startValueX;//for offset
	protected int cascadeCount;
	protected int cascadeOffsetY;
	protected int cascadeOffsetX;
	/**
	 * Only one animator is tracked; animateAdjusting cancels a running one before starting
	 * another.
	 */
	private ValueAnimator blurAnimator;
	
	public BaseBlenderGLSV(Context context, Operation operation, int blockCount, StringBuilder logInfo) {
		super(context, operation, logInfo);
		this.blockCount = blockCount;
		movingId = 0;
		adjustingIndex = -1;
		renderedFlags = new boolean[blockCount];
		//two textures per blur pass
		textureIds = new int[(blockCount - 1) * 2];
		// Entries stay null until onMySurfaceCreated creates them.
		blurPasses = new TiltShiftOverlay[blockCount - 1];
		cascadeCount = 1;
		cascadeOffsetX = 0;
		cascadeOffsetY = 0;
	}

	/**
	 * Enters blur-adjust mode for pass id, clears the image selection and flashes that pass.
	 */
	public void setAdjustingId(int id) {
		movingId = -1;
		adjustingIndex = id;
		animateAdjusting();
		requestRender();
	}

	/**
	 * Same mode change as setAdjustingId, but with no flash and no render request.
	 */
	public void setAdjustingIdOnly(int id) {
		movingId = -1;
		adjustingIndex = id;
	}

	private void setAdjustingBlur(float blur) {
		// Clamped to [0, 0.5]; for example 0.7 is stored as 0.5. adjustingIndex must be a valid
		// pass index.
		if(blur < 0) {
			blur = 0;
		} else if (blur > 0.5f) {
			blur = 0.5f;
		}
		blurPasses[adjustingIndex].setBlurStrength(blur);
	}

	private void setAdjustingOffset(float x, float y) {
		// Each coordinate is clamped to [0, 1], so dragging past an edge pins the focus point to
		// that edge.
		if(x < 0) {
			x = 0;
		} else if(x > 1) {
			x = 1;
		}
		if(y < 0) {
			y = 0;
		} else if(y > 1) {
			y = 1;
		}
		blurPasses[adjustingIndex].setPtX(x);
		blurPasses[adjustingIndex].setPtY(y);
	}
	
	public void setBlurV(float blur) {
		if(blur < 0) {
			blur = 0;
		} else if (blur > 0.5f) {
			blur = 0.5f;
		}
		// Sets every pass to the same value, whatever adjustingIndex is.
		for(TiltShiftOverlay blurPass : blurPasses) {
			blurPass.setBlurStrength(blur);
		}
	}

	@Override
	public void setOperation(BlendSource... operations) {
	}

	@Override
	public void finishEffect() {
		// Swapping commits the previewed effect, and clearing the flags makes every block redraw
		// with the new pixels.
		for(BitmapOverlay bitmapOverlay : (List<BitmapOverlay>) (List) overlays) {
			bitmapOverlay.swapTextures();
		}
		clearRenderFlags();
		requestRender();
	}

	@Override
	public void cancelEffect() {
		// Drops the preview textures, so the images keep their committed pixels.
		for(BitmapOverlay bitmapOverlay : (List<BitmapOverlay>) (List) overlays) {
			bitmapOverlay.clearExtraTextures();
		}
		clearRenderFlags();
		requestRender();
	}

	public void clearRenderFlags() {
		for(int i = 0; i < renderedFlags.length; i++) {
			renderedFlags[i] = false;
		}
	}

	/**
	 * Flashes the selected image or pass by animating its alpha 1 → 0.3 → 1 over 300 ms, and
	 * resets alpha to 1 when nothing is selected.
	 */
	public void animateAdjusting() {
		if (blurAnimator != null && blurAnimator.isRunning()) {
			blurAnimator.cancel();
			blurAnimator = null;
		}

		if (movingId == -1) {
			for(Overlay overlay : overlays) {
				overlay.setAlpha(1.0f);
			}
		} else {
			blurAnimator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
			blurAnimator.setDuration(300);
			blurAnimator.addUpdateListener(animation -> {
				Float value = (Float) animation.getAnimatedValue();
				// Checked on each frame because movingId can change while the animation runs.
				if (movingId >= 0 && movingId < overlays.size()) {
					overlays.get(movingId).setAlpha(value);
					requestRender();
				}
			});
			blurAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					if (movingId >= 0 && movingId < overlays.size()) {
						overlays.get(movingId).setAlpha(1.0f);
					}
				}
			});
			blurAnimator.start();
		}

		if (adjustingIndex == -1) {
			for (TiltShiftOverlay overlay : blurPasses) {
				overlay.setAlpha(1.0f);
			}
		} else {
			// Resets every pass first, so a pass left half faded by a cancelled animation returns
			// to full opacity.
			for (TiltShiftOverlay overlay : blurPasses) {
				overlay.setAlpha(1.0f);
			}
			blurAnimator = ValueAnimator.ofFloat(1.0f, 0.3f, 1.0f);
			blurAnimator.setDuration(300);
			blurAnimator.addUpdateListener(animation -> {
				Float value = (Float) animation.getAnimatedValue();
				if(adjustingIndex >= 0 && adjustingIndex < blurPasses.length) {
					blurPasses[adjustingIndex].setAlpha(value);
					requestRender();
				}
			});
			blurAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					if(adjustingIndex >= 0 && adjustingIndex < blurPasses.length) {
						blurPasses[adjustingIndex].setAlpha(1.0f);
					}
				}
			});
			blurAnimator.start();
		}
		// Alpha changes the drawn image, so every block must be redrawn.
		clearRenderFlags();
	}

	public void resetAll() {
		clearRenderFlags();
		releaseOverlays();
		requestRender();
	}

	@Override
	protected void onMySurfaceCreated() {
		logInfo.append(" BaseBlenderGLSV.onMySurfaceCreated()");
		Logger.d("CmGLSV", " BaseBlenderGLSV.onMySurfaceCreated()");
		// Passes are created once and reloaded on every surface creation, because a new GL context
		// needs its programs rebuilt.
		for(int i = 0; i < blurPasses.length; i++) {
			if(blurPasses[i] == null) {
				blurPasses[i] = new TiltShiftOverlay("", -1, -1, -1);
			}
			TiltShiftOverlay pinPong = blurPasses[i];
			pinPong.reloadFilters();
		}
		super.onMySurfaceCreated();
	}

	@Override
	public void onMySurfaceChanged(boolean first) {
		logInfo.append(" BaseBlenderGLSV.onMySurfaceChanged()");
		Logger.d("CmGLSV", " BaseBlenderGLSV.onMySurfaceChanged()");
		super.onMySurfaceChanged(first);

		// Old framebuffers are deleted and the same buffer is reused for the new ids.
		if(framebufferIds != null) {
			GLES20.glDeleteFramebuffers(textureIds.length, framebufferIds);
		} else {
			framebufferIds = IntBuffer.allocate(textureIds.length);
		}
		GLES20.glGenFramebuffers(textureIds.length, framebufferIds);

		// 2 images give 2.0, 3 give 1.5, 4 give 1.0, and any other count gives 2.0; for example a
		// 1080x1920 surface with 3 images gives 1620x2880 targets.
		float fboFactor = 2.0f;
		if(blockCount == 3) {
			fboFactor = 1.5f;
		} else if(blockCount == 4) {
			fboFactor = 1.0f;
		}
		fboWidth = (int) (surfaceWidth * fboFactor);
		fboHeight = (int) (surfaceHeight * fboFactor);

		// Old textures are freed before new ones are made at the new size.
		for(int textureId : textureIds) {
			OpenGLUtils.deleteTextureIfValid(textureId);
		}

		for(int i = 0; i < textureIds.length; i++) {
			textureIds[i] = OpenGLUtils.createFBOTexture(fboWidth, fboHeight, framebufferIds.get(i), logInfo);
		}

		// The new textures are empty, so every block must be drawn again.
		clearRenderFlags();
	}

	@Override
	protected void drawAllOverlays() {
		GLES20.glViewport(0, 0, fboWidth, fboHeight);
		// Needs at least blockCount overlays; block i renders into framebuffer i.
		for(int i = 0; i < blockCount; i++) {
			Overlay overlay = overlays.get(i);
			drawOverlayToFbo(overlay, framebufferIds.get(i), i);
		}
	}

	private void drawOverlayToFbo(Overlay overlay, int fboId, int i) {
		Logger.d("CmGLSV", "drawOnFBO: fboId:"+fboId+" i:"+i+" render:"+renderedFlags[i]+" movingId:"+movingId);
		if(GLCapabilities.isRenderThread()) {
			return;
		} else if(movingId != i && renderedFlags[i]) {
			//already rendered and not moving
			return;
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
		// Clears to the overlay's packed RGB color with alpha forced to 1; for example 0xFF336699
		// gives 0.2, 0.4, 0.6.
		int color = ((BitmapOverlay) overlay).getColor();
		float red = ((color >> 16) & 0xff) / 255.0f;
		float green = ((color >> 8) & 0xff) / 255.0f;
		float blue = (color & 0xff) / 255.0f;
		GLES20.glClearColor(red, green, blue, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		overlay.draw();
		renderedFlags[i] = true;
	}

	/**
	 * check whether user selects an image
	 */
	@Override
	protected Overlay resolveOverlay(Overlay editingItem, GestureEvent.TouchPoint popToDestEvent) {
		// An ongoing drag keeps its item. In adjust mode, defaultOverlay is returned so
		// handleOverlayDrag edits the blur, and the start values are snapshotted. Otherwise the
		// touch is hit-tested.
		if(editingItem != null) { //dragging
			//do nothing
		} else if(adjustingIndex != -1) {
			dragOrigin = -1; // reset
			startValueX = blurPasses[adjustingIndex].getPtX();
			startValueY = blurPasses[adjustingIndex].getPtY();
			editingItem = defaultOverlay; //for adjust blur
		} else {
			// If the hit test lands on a pass's adjust zone, the next lines undo it and select
			// image 0, so a fresh touch never starts a blur adjustment.
			updateMovingIndex(popToDestEvent);
			if(adjustingIndex != -1) {
				adjustingIndex = -1;
				movingId = 0;
			}

			// A movingId of -1 leaves editingItem null.
			if(movingId >= 0 && movingId < overlays.size()) {
				editingItem = overlays.get(movingId);
			}
		}
		return editingItem;
	}

	/**
	 * Hit-tests in normalized coordinates, top pass first and then a lower pass with y flipped.
	 * Results 0 and 1 pick a side, and 2 enters adjust mode for that pass. For example, with 4
	 * images, a top result of 1 and then a pass-1 result of 0 give movingId 2.
	 */
	private void updateMovingIndex(GestureEvent.TouchPoint popToDestEvent) {
		int id;
		if(blurPasses.length == 1) { //for 2 pics
			id = blurPasses[0].findBlendIndex(popToDestEvent.getX() / surfaceWidth, popToDestEvent.getY() / surfaceHeight);
			if(id == 2) { // adjust blur only mode
				movingId = -1;
				adjustingIndex = 0;
				return;
			} else {
				movingId = id;
			}
		} else if(blurPasses.length == 2) { //for 3 pics
			id = blurPasses[1].findBlendIndex(popToDestEvent.getX() / surfaceWidth, popToDestEvent.getY() / surfaceHeight);
			if(id == 2) { // adjust blur only mode
				movingId = -1;
				adjustingIndex = 1;
				return;
			} else if(id == 0) {
				// With 3 images, side 0 of the top pass is image 2; side 1 goes down to pass 0.
				movingId = 2;
			} else {
				//the y coordinate is flipped for the lower passes
				id = blurPasses[0].findBlendIndex(popToDestEvent.getX() / surfaceWidth, 1.0f - popToDestEvent.getY() / surfaceHeight);
				if(id == 2) {
					movingId = -1;
					adjustingIndex = 0;
					return;
				} else {
					movingId = id;
				}
			}
		} else if(blurPasses.length == 3) { //for 4 pics
			id = blurPasses[2].findBlendIndex(popToDestEvent.getX() / surfaceWidth, popToDestEvent.getY() / surfaceHeight);
			if(id == 2) { // adjust blur only mode
				movingId = -1;
				adjustingIndex = 2;
				return;
			} else if(id == 0) {
				id = blurPasses[0].findBlendIndex(popToDestEvent.getX() / surfaceWidth, 1.0f - popToDestEvent.getY() / surfaceHeight);
				if(id == 2) {
					movingId = -1;
					adjustingIndex = 0;
					return;
				} else {
					movingId = id;
				}
			} else if(id == 1){
				id = blurPasses[1].findBlendIndex(popToDestEvent.getX() / surfaceWidth, 1.0f - popToDestEvent.getY() / surfaceHeight);
				if(id == 2) {
					movingId = -1;
					adjustingIndex = 1;
					return;
				} else {
					// Pass 1 covers images 2 and 3, so its side index is offset by 2.
					movingId = id + 2;
				}
			} else {
				// Any other top result leaves the selection unchanged.
				return;
			}
		} else {
			return;
		}
		// Reached only after an image was chosen.
		adjustingIndex = -1;
	}

	public Overlay getOverlay(int id) {
		return overlays.get(id);
	}

	/**
	 * adjusts the selected blur pass while the default overlay is being dragged
	 */
	@Override
	public boolean handleOverlayDrag(Overlay selectedOverlay, GestureEvent.DragInfo dragInfo, GestureEvent.TouchPoint popToDestEvent) {
		// A pinch sets strength = startBlur + (scale − dragOrigin) / 3; for example start 0.2 and
		// a pinch from 1.0 to 1.6 gives 0.4. One finger moves the focus point by the drag as a
		// fraction of the surface, with the y sign inverted for every pass but the last, matching
		// the flipped hit test.
		if (selectedOverlay == defaultOverlay) {//we are focusing on changing blur
			if(popToDestEvent.getPointerCount() == 2) {
				if(dragOrigin == -1) {
					dragOrigin = dragInfo.getScale();
					startBlur = blurPasses[adjustingIndex].getBlurStrength();
				}
				setAdjustingBlur(startBlur + (dragInfo.getScale() - dragOrigin) / 3.0f);
			} else {
				setAdjustingOffset(startValueX + dragInfo.getDx() / surfaceWidth,
						adjustingIndex == (blurPasses.length - 1)
								? startValueY + dragInfo.getDy() / surfaceHeight
								: startValueY - dragInfo.getDy() / surfaceHeight);
			}
			requestRender();
		} else {
			super.handleOverlayDrag(selectedOverlay, dragInfo, popToDestEvent);
		}
		// The drag is always reported as handled.
		return true;
	}

	public float getBlurV() {
		// Needs at least one pass to exist.
		TiltShiftOverlay blurPass = blurPasses[0];
		if(adjustingIndex != -1) {
			blurPass = blurPasses[adjustingIndex];
		}
		return blurPass.getBlurStrength();
	}

	public int getMovingId() {
		return movingId;
	}

	public int getCascadeCount() {
		return cascadeCount;
	}

	/**
	 * Draws the overlay on screen cascadeCount times, each viewport inset on all sides. For
	 * example a 1000x2000 surface with offsets 100/200 gives, at i=2, a viewport at (200,400) of
	 * size 600x1200. Insets that leave no area are skipped.
	 */
	protected void drawCascades(Overlay overlay) {
		// unbind to draw on screen
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		for(int i = 0; i < cascadeCount; i++) {
			int cascadeWidth = (int) surfaceWidth - cascadeOffsetX * 2 * i;
			int cascadeHeight = (int) surfaceHeight - cascadeOffsetY * 2 * i;
			if(cascadeWidth <= 0 || cascadeHeight <= 0) {
				continue;
			}
			GLES20.glViewport(cascadeOffsetX * i, cascadeOffsetY * i, cascadeWidth, cascadeHeight);
			overlay.draw();
		}
	}

	protected void releaseOverlays() {
		for(Overlay overlay :overlays) {
			overlay.release();
		}
	}

	@Override
	public void setEnableOverlayRotate(boolean enableOverlayRotate) {
		this.overlayRotateEnabled = enableOverlayRotate;
		for(Overlay overlay : textAndStickerOverlays) {
			overlay.setRotatable(enableOverlayRotate);
		}
	}

	public synchronized void setCascadeCount(int cascadeCount) {
		this.cascadeCount = cascadeCount;
		// Each step insets 10% of the surface for up to 4 copies; above that the step is 0.4 /
		// count, for example 0.05 for 8. It uses the current surface size.
		float offsetFactor = 0.1f;
		if(cascadeCount > 4) {
			offsetFactor = 0.4f / cascadeCount;
		}
		cascadeOffsetY = (int) (surfaceHeight * offsetFactor);
		cascadeOffsetX = (int) (surfaceWidth * offsetFactor);
	}

	@Override
	public void reloadOverlay() {
		// Runs on the GL thread because reloading touches GL objects.
		queueEvent(() -> {
			for(Overlay overlay :overlays) {
				overlay.reload();
				overlay.setCanvasSize((int)surfaceWidth, (int)surfaceHeight);
			}
			clearRenderFlags();
			requestRender();
		});
	}

	public void setMovingId(int movingId) {
		adjustingIndex = -1;
		this.movingId = movingId;
		requestRender();
	}

	@Override
	public void setEffect(Effect effect) {
		// Applies and commits at once, with no preview step.
		for(BitmapOverlay bitmapOverlay : (List<BitmapOverlay>) (List) overlays) {
			bitmapOverlay.applyEffect(effect);
			bitmapOverlay.swapTextures();
		}
	}

	@Override
	public void previewEffect(Effect effect) {
		// The preview is not swapped, so finishEffect or cancelEffect decides it. Exceptions are
		// only printed.
		queueEvent(() -> {
			try {
				for(Overlay overlay : overlays) {
					((BitmapOverlay) overlay).applyEffect(effect);
				}
				clearRenderFlags();
				requestRender();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
	}
}
