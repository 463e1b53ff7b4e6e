/*
 * Draws a possibly flipped texture whose alpha fades to zero toward the frame edges. blurDis is
 * the only state this class adds, and bindUniforms uploads it after the base uniforms.
 */
package com.velsavex.corephoto.gloverlay;

import static com.velsavex.corephoto.gl2.ShaderSources.bodyPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.headPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.samplerDeclarations;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl.transform.GlOverlay;

public class FrameBlurOverlay extends GlOverlay {
	
	public static String FRAGMENT_SOURCE =
			"precision mediump float;\n"+
			" varying vec2 textureCoordinate;\n"+
			" uniform sampler2D inputImageTexture;\n"+
			" uniform float flipH;\n"+
			" uniform float flipV;\n"+
			" uniform float w;\n"+
			" uniform float h;\n"+
			" uniform vec3 color;\n"+
			" uniform float blurDis;"+
			samplerDeclarations +
            headPlacer +
			"void main() { \n"+
			" float xx=mix(textureCoordinate.s, 1.0 - textureCoordinate.s, flipH);\n"+
			" float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"+		
			"  texel = texture2D(inputImageTexture, vec2(xx, yy)).rgb;\n"+
			" float xDis= abs(textureCoordinate.s-0.5);\n"+
			" float yDis= abs(textureCoordinate.t-0.5);\n"+
			" float maxDis= max(xDis, yDis);\n"+							
			" float alpha1= smoothstep(0.0, blurDis, 0.5-maxDis);\n"+
			" float alpha2= min (alpha1, alpha);\n"+
			bodyPlacer +				  
			" gl_FragColor= vec4(texel, alpha2); \n"+			
			"}\n";

	private float blurDis;
	
	public FrameBlurOverlay(Context context, String imagePath, int textureIndex) {
		super(context, imagePath, textureIndex);
	}
	
	@Override
	protected String getFragmentShader() {		
		return FRAGMENT_SOURCE;
	}	
	
	@Override
	protected void bindUniforms() {
		super.bindUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurDis"), blurDis); 
	}

	
	public void setBlurDis(float blurDis){
		// The floor of 0.01 keeps smoothstep's edge0 below edge1, because GLSL leaves smoothstep
		// undefined when edge0 >= edge1.
		this.blurDis = blurDis<0.01 ? 0.01f : blurDis;
	}	
}
