/*
 * Renders a tilt-shift style image from two copies of one file. One copy is decoded at the view
 * size. The other is decoded within 512 by 512 and blurred by BitmapBlur. loadImage builds both
 * textures, and bindUniforms puts the blurred copy on unit 0 and the view-sized copy on unit 7
 * before passing focus, blur radius and mask factor as uniforms. setBlurSize only stores a value,
 * so reloadMaskTexture must run before a new strength reaches the blurred texture.
 */
package com.velsavex.corephoto.blur;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.velsavex.corephoto.support.BitmapBlur;
import com.velsavex.corephoto.support.BitmapLoader;

public class TiltShiftFilter extends GlProgramFilter {

	private int blurTextureId;
	private int maskTextureId;

	private float focusX;
	private float focusY;
	private float blurRadius;
	/**
	 * Scales the blur radius in pixels as (int)(blurSize * 50), so the default 0.3 gives a radius
	 * of 15.
	 */
	private float blurSize = 0.3f;
	/**
	 * Multiplies the colors the shader reads through inputImageTexture. 1.0 leaves them unchanged,
	 * and useSoftMask lowers the factor to 0.7.
	 */
	private float maskValue = 1.0f;

	/**
	 * The image is decoded as a file (image type 0), on texture unit 0, with fit mode 1.
	 */
	public TiltShiftFilter(String imagePath) {
		super(imagePath, 0);
		resetDefaults();
	}

	  /**
	   * headPlacer and bodyPlacer are markers that setFiltersWithOptions replaces with the
	   * sub-filters' overlay paths and shader code. distance() returns how far point (x, y) lies
	   * from the line a*x + b*y + c = 0. For a=0, b=1, c=-0.5 and y=0.8 it gives |0.8-0.5|/1 =
	   * 0.3.
	   */
	  private static String SHADER_SOURCE =  "precision mediump float;\n" +
	    " varying vec2 textureCoordinate;\n" +
	    " uniform sampler2D inputImageTexture;\n" +
	    " uniform float ptX;\n" +
	    " uniform float ptY;\n" +
	    " uniform float blurV;\n" +
	    " uniform float maskV;\n" +
	    " uniform vec4 sampleCoord1;\n" +
	    " uniform vec4 sampleCoord2;\n"+
	    ShaderSources.samplerDeclarations+
	    ShaderSources.headPlacer+
	    "float distance(float x, float y, float a, float b, float c){\n" +
	    " float d1= abs(a*x+b*y+c);\n" +
	    " float d2= sqrt(a*a+b*b);\n" +
	    " return d1/d2;}\n" +
	    " vec3 blurPixel(){return texel;}\n" +
	    "void main() { \n" +
	    "float s=textureCoordinate.x;\n"+
	    "float t=textureCoordinate.y;\n"+
	    "float s1=sampleCoord1.x + s*sampleCoord1.z;\n"+
	    "float t1=sampleCoord1.y + t*sampleCoord1.w;\n"+
	    "float s2=sampleCoord2.x + s*sampleCoord2.z;\n"+
	    "float t2=sampleCoord2.y + t*sampleCoord2.w;\n"+
	    "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n"+
	    "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"+
	    " srcTexel = srcTexel * maskV;\n" +
	    ShaderSources.bodyPlacer +
	    " gl_FragColor= vec4(texel, 1.0); \n" +
	    "}\n";


	@Override
	protected String getFragmentShader() {
		return SHADER_SOURCE;
	}

	@Override
	protected void bindUniforms() {
		// Runs first so that the binds below replace any extra texture the base placed on units 0
		// and 7.
		super.bindUniforms();

		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurTextureId);
		
		// The shader reads this unit as inputImageTexture7, whose sampler the base sets to unit 7.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTextureId);

		int ptX = GLES20.glGetUniformLocation(programId, "ptX");
		GLES20.glUniform1f(ptX, focusX);

		int ptY = GLES20.glGetUniformLocation(programId, "ptY");
		GLES20.glUniform1f(ptY, focusY);

		int blurV = GLES20.glGetUniformLocation(programId, "blurV");
		GLES20.glUniform1f(blurV, blurRadius);

		int maskV = GLES20.glGetUniformLocation(programId, "maskV");
		GLES20.glUniform1f(maskV, maskValue);

		// Each vec4 is (offset s, offset t, scale s, scale t). The values 0,0,1,1 leave the
		// coordinate unchanged, so s1 = s and t1 = t.
		int sampleCoord1 = GLES20.glGetUniformLocation(programId, "sampleCoord1");
		GLES20.glUniform4f(sampleCoord1, 0f, 0f, 1f, 1f);
		
		int sampleCoord2 = GLES20.glGetUniformLocation(programId, "sampleCoord2");
		GLES20.glUniform4f(sampleCoord2, 0f, 0f, 1f, 1f);
	}

	public float getBlurRadius() {
		return blurRadius;
	}

	public float getFocusX() {
		return focusX;
	}

	public float getFocusY() {
		return focusY;
	}

	public float getBlurSize() {
		return blurSize;
	}

	public void resetMaskValue() {
		this.maskValue = 1.0f;
	}

	@Override
	public void loadImage(int viewWidth, int viewHeight) {

		// The view-sized decode goes to maskTextureId. The base loadImage is not called, so
		// textureId keeps its current value.
		Bitmap originalBitmap = BitmapLoader.decodeFileWithSize(getLabel(), viewWidth, viewHeight);
		if (originalBitmap != null) {
			maskTextureId = OpenGLUtils.loadTexture(originalBitmap);
			originalBitmap.recycle();
		}

		// Frame size follows this smaller decode rather than the view-sized one, so the blur works
		// on at most 512 by 512 pixels.
		long maxImageSize = 512;

		Bitmap blurMapBitmap = BitmapLoader.decodeFileWithSize(getLabel(), (int) maxImageSize, (int) maxImageSize);

		if (blurMapBitmap != null) {
			setFrameWidth(blurMapBitmap.getWidth());
			setFrameHeight(blurMapBitmap.getHeight());

			// Blurs the bitmap in place before the upload.
			BitmapBlur.blur(blurMapBitmap, (int) (blurSize * 50), true);

			blurTextureId = OpenGLUtils.loadTexture(blurMapBitmap);

			blurMapBitmap.recycle();
		}

	}

	@Override
	public void release() {
		super.release();
		// The base release deletes only textureId and originalTextureId, so both of these textures
		// are deleted here.
		OpenGLUtils.deleteTextureIfValid(blurTextureId);
		OpenGLUtils.deleteTextureIfValid(maskTextureId);
	}

	/**
	 * Rebuilds the blurred texture, not the one held in maskTextureId, so that a changed blurSize
	 * takes effect. The old texture is deleted, then the file is decoded and blurred again exactly
	 * as in loadImage.
	 */
	public void reloadMaskTexture() {
		OpenGLUtils.deleteTextureIfValid(blurTextureId);

		long maxImageSize = 512;

		Bitmap blurMapBitmap = BitmapLoader.decodeFileWithSize(getLabel(), (int) maxImageSize, (int) maxImageSize);

		if (blurMapBitmap != null) {
			setFrameWidth(blurMapBitmap.getWidth());
			setFrameHeight(blurMapBitmap.getHeight());

			BitmapBlur.blur(blurMapBitmap, (int) (blurSize * 50), true);

			blurTextureId = OpenGLUtils.loadTexture(blurMapBitmap);

			blurMapBitmap.recycle();
		}
	}

	/**
	 * Centers the focus at 0.5, 0.5 and sets the radius to 0.05. blurSize and maskValue are left
	 * as they are.
	 */
	public void resetDefaults() {
		this.focusY = 0.5f;
		this.focusX = 0.5f;
		this.blurRadius = 0.05f;
	}

	public void useSoftMask() {
		this.maskValue = 0.7f;
	}

	public void setBlurRadius(float blurRadius) {
		this.blurRadius = blurRadius;
	}

	public void setMaskValue(float maskValue) {
		this.maskValue = maskValue;
	}

	public void setFocusX(float focusX) {
		this.focusX = focusX;
	}

	public void setFocusY(float focusY) {
		this.focusY = focusY;
	}

	public void setBlurSize(float blurSize) {
		this.blurSize = blurSize;
	}

}
