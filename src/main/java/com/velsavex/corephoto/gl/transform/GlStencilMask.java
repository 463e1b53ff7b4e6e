/*
 * Builds a stencil-style pass from a mask bitmap. A fragment is written as opaque white only when
 * the mask's alpha is within 0.00195 of the threshold, and is discarded otherwise. setMask and
 * setThreshold store the inputs, loadImage turns the bitmap into a texture, and bindUniforms binds
 * that texture and threshold for drawing.
 */
package com.velsavex.corephoto.gl.transform;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;

public class GlStencilMask extends GlProgramFilter{
	private float threshold;
	private Bitmap maskBitmap;
	public GlStencilMask() {
		super("",0);
	}
	@Override
	protected String getFragmentShader() {
		// With an iValue of 0.5, a mask alpha of 0.5 passes while 0.51 is discarded.
		return  "precision mediump float;\n" +
				" varying vec2 textureCoordinate;\n" +
				" uniform sampler2D inputImageTexture;\n" +
				" uniform float iValue;\n" +
				"void main() { \n" +
				" float stencilAlpha =  texture2D(inputImageTexture,textureCoordinate).a;\n" +
				" if(abs(iValue-stencilAlpha)<0.00195){gl_FragColor= vec4(1.0);}else{discard;} \n" +
				"}\n";

	}

	/**
	 * Binds the mask texture to the configured unit without calling the base method.
	 */
	@Override
	protected void bindUniforms() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,textureId);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), textureUnit);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "iValue"), threshold);
	}

	/**
	 * Ignores w and h. It replaces the texture only when a live mask bitmap is set, deleting the
	 * previous texture first; otherwise textureId stays as it was.
	 */
	@Override
	public void loadImage(int w, int h)   {

		if(maskBitmap!=null && !maskBitmap.isRecycled()) {
			OpenGLUtils.deleteTextureIfValid(textureId);
			textureId = OpenGLUtils.loadTexture(maskBitmap);
		}
	}

	public void setMask(Bitmap mask) {
		this.maskBitmap = mask;
	}
	/**
	 * Forwards the same two values to both the offset and the fit-scale setters.
	 */
	@Override
	public void setCanvasSize(float dx, float dy) {
		setOffsetX(dx);
		setOffsetY(dy);
		setFitScaleX(dx);
		setFitScaleY(dy);
	}
	public void setThreshold(float v){
		this.threshold=v;
	}
}
