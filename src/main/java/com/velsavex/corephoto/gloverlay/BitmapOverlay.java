/*
 * Shows an image file as a texture, with an optional edge fade and a dominant light colour taken
 * from the image. loadImage decodes and uploads the bitmap into textureIds[0] and creates
 * textureIds[1] as a target for an android.media.effect.Effect. applyEffect renders into
 * textureIds[1] and sets swapPending, so bindUniforms draws the effect result. Afterwards
 * swapTextures keeps the result by exchanging the two ids, or clearExtraTextures drops it.
 */
package com.velsavex.corephoto.gloverlay;

import static com.velsavex.corephoto.gl2.ShaderSources.bodyPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.coordMapC;
import static com.velsavex.corephoto.gl2.ShaderSources.headPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.samplerDeclarations;

import android.graphics.Bitmap;
import android.media.effect.Effect;
import android.opengl.GLES20;

import androidx.palette.graphics.Palette;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.gl.CoreGLSurfaceView;
import com.velsavex.corephoto.support.BitmapLoader;
import com.aldalio.module.base.log.Logger;

public class BitmapOverlay extends GlProgramFilter {
	
	private static String FRAGMENT_SOURCE =
			"precision mediump float;\n"+
			" varying vec2 textureCoordinate;\n"+
			" uniform sampler2D inputImageTexture;\n"+
			" uniform float flipH;\n"+
			" uniform float flipV;\n"+
			" uniform float angle;\n"+
			" uniform float blurDis;"+
			samplerDeclarations +
			headPlacer +
			coordMapC +
			"void main() { \n"+
			" float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n"+
			" float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"+		
			"  texel = texture2D(inputImageTexture, vec2(xx, yy)).rgb;\n"+
			" float alpha2=1.0;\n"+
			" if(blurDis>0.0){"+
			"     float xDis= abs(textureCoordinate.s-0.5);\n"+
			"     float yDis= abs(textureCoordinate.t-0.5);\n"+
			"     float maxDis= max(xDis, yDis);\n"+
			"     float alpha1= smoothstep(0.0, blurDis, 0.5-maxDis);\n"+
			"     alpha2= min (alpha1, alpha);\n"+
			" }\n"+
			bodyPlacer +				  
			" gl_FragColor= vec4(texel, alpha2); \n"+			
			"}\n";

	private BlendSource blender;
	/**
	 * 0xffffff until the palette yields a light vibrant swatch.
	 */
	private int color;
	private float blurDis;
	private int[] textureIds;
	/**
	 * True between applyEffect and the next swapTextures, clearExtraTextures or loadImage; while
	 * it is true, textureIds[1] is the texture that gets drawn.
	 */
	private boolean swapPending;
	
	public BitmapOverlay(String imagePath, int imageType, int textureIndex, int fitMode, boolean reverse) {
		super(imagePath, imageType, textureIndex, fitMode);
		color = 0xffffff;
		blurDis =0;		
		textureIds= new int[2];
		swapPending=false;
		if(reverse)
			setOrientation(-1);

	}


	@Override
	public void release() {
		super.release();
		OpenGLUtils.deleteTextures(textureIds);
	}

	@Override
	protected String getFragmentShader() {
		return FRAGMENT_SOURCE;
	}

	@Override
	protected void bindUniforms() {
		// Chosen before super.bindUniforms runs, so this frame's draw uses the effect output while
		// swapPending is set.
		textureId = swapPending ? textureIds[1] : textureIds[0];	
		super.bindUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurDis"), blurDis); 
	}

	public void clearExtraTextures() {
		// Goes back to textureIds[0]; textureIds[1] keeps its contents and is not deleted.
		swapPending=false;
	}

	public void swapTextures(){
		// Does nothing if no effect is pending. After the swap, textureIds[0] holds the effect
		// result and the old image becomes the next effect target.
		if(swapPending){
			int temp = textureIds[0];
			textureIds[0] = textureIds[1];
			textureIds[1] = temp;
			swapPending=false;
		}
	}
	
	public int getColor() {
		return color;
	}

	public float getBlurDis() {
		return blurDis;
	}

	public BlendSource getBlender() {
		return blender;
	}

	@Override
	public void loadImage(int maxW, int maxH){
		String url = getLabel();

		// The texture is sized at twice the larger requested side, capped at maxTextureSize; for
		// example 1080x1920 asks for 3840, or 2048 if the cap is 2048.
		int newSize = maxW > maxH ? maxW : maxH;
		newSize *=2;
		newSize = (newSize > CoreGLSurfaceView.maxTextureSize) ?  CoreGLSurfaceView.maxTextureSize : newSize ;
		Bitmap bitmap = BitmapLoader.decodeFileWithinSize(url, newSize);

		// If decoding returns null, the size and textureId stay unchanged, but textureIds is still
		// refreshed below.
		if(bitmap != null){
			setFrameWidth(bitmap.getWidth());
			setFrameHeight(bitmap.getHeight());
			setPivotX(bitmap.getWidth());
			setPivotY(bitmap.getHeight());
			OpenGLUtils.deleteTextureIfValid(textureId);

			textureId = OpenGLUtils.loadTexture(bitmap);
			imageLoaded = true;
			// Palette failures are logged so that loading still completes. The bitmap is recycled
			// only after both the upload and the colour extraction.
			if(!bitmap.isRecycled()){
				try {
					Palette palette =Palette.from(bitmap).generate();				
					if(palette.getLightVibrantSwatch() !=null)
						color = palette.getLightVibrantSwatch().getRgb();
				} catch (Exception e) {
					e.printStackTrace();
					Crashlytics.logException(e);
				} 
				bitmap.recycle();			
			}

		}

		// Generates a fresh texture name for the effect output and clears swapPending, so the
		// newly loaded image is what gets drawn.
		textureIds[0] = textureId;
		if(textureIds[1] != 0 && textureIds[1] != textureId)
			GLES20.glDeleteTextures(1, textureIds, 1);
		int[] id=new int[1];
		GLES20.glGenTextures(1, id,0);
		textureIds[1] = id[0];	
		swapPending=false;
	}

	public void applyEffect(Effect effect){
		// Reads textureIds[0] and writes into textureIds[1]; the float size is truncated to int.
		effect.apply(textureIds[0], (int)getFrameWidth(), (int)getFrameHeight(), textureIds[1]);

		Logger.debug("OpenGLOverlay", "textureIds[0]:" + textureIds[0]+ " textureIds[1]:"+textureIds[1]);
		// Standard source-over alpha blending, so the edge fade shows whatever lies beneath.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		swapPending=true;		
	}

	

	public void setBlender(BlendSource blender) {
		this.blender = blender;
	}

	public void setReversed(boolean b) {
		// true maps to flip -1, the same as the reverse constructor argument; false maps to 1.
		this.setOrientation(b ? -1 : 1);
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setBlurDis(float blurDis) {
		this.blurDis = blurDis;
	}

}
