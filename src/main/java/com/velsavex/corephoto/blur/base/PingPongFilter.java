/*
 * Holds an image in two textures so that an android.media.effect Effect can run on it.
 * textureIds[0] is the current image and textureIds[1] is the target an effect writes into.
 * loadImage fills slot 0 from the base decode and creates slot 1. applyEffect renders into slot 1
 * and marks the result; bindUniforms draws whichever slot is current. cancel drops the result,
 * while swapTextures keeps it by moving it to slot 0 so the next effect starts from it.
 */
package com.velsavex.corephoto.blur.base;

import android.media.effect.Effect;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.aldalio.module.base.log.Logger;

public class PingPongFilter extends GlProgramFilter {

	protected int[] textureIds = new int[2];
	protected boolean effectApplied = false;

	public PingPongFilter(String filePath, int textureIndex) {
		this(filePath, 0, textureIndex, 1);
	}

	public PingPongFilter(String filePath, int imageType, int textureIndex,
			int fitMode) {
		super(filePath, imageType, textureIndex, fitMode);
	}

	@Override
	public void release() {
		Logger.info("OpenGLOverlay", "unload()");
		super.release();
		OpenGLUtils.deleteTextures(textureIds);
	}

	@Override
	protected void bindUniforms() {
		// Picks the draw source before the base binds textureId.
		textureId = effectApplied ? textureIds[1] : textureIds[0];
		super.bindUniforms();
	}

	public void cancel() {
		Logger.info("OpenGLOverlay", "cancel()");

		effectApplied = false;
	}

	public void swapTextures() {
		if (effectApplied) {
			int temporaryTextureId = textureIds[0];
			textureIds[0] = textureIds[1];
			textureIds[1] = temporaryTextureId;
			effectApplied = false;
		}
	}

	/**
	 * Generates only the texture name; Effect.apply gives it content.
	 */
	protected void createSecondTexture() {
		int intValue[] = new int[1];
		GLES20.glGenTextures(1, intValue, 0);
		textureIds[1] = intValue[0];
		effectApplied = false;
	}

	public int[] getTextureIds() {
		return textureIds;
	}

	@Override
	public void loadImage(int width, int height) {
		super.loadImage(width, height);
		textureIds[0] = textureId;
		createSecondTexture();
	}

	public void applyEffect(Effect effect) {
		Logger.info("OpenGLOverlay",
				"applyEffect() orgTextureId:" + originalTextureId
						+ "  textureIds[0]:" + textureIds[0] + " textureIds[1]:"
						+ textureIds[1]);

		// Effect.apply reads slot 0 and writes slot 1 at the frame size.
		effect.apply(textureIds[0], (int) (getFrameWidth()), (int) (getFrameHeight()),
				textureIds[1]);

		// Turns on alpha blending for the drawing that follows.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		effectApplied = true;
	}

}
