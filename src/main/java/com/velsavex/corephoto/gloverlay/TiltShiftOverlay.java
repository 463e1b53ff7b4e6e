/*
 * Draws either two textures, each read through its own sub-rectangle, or a camera frame from an
 * external OES texture read through a camera-specific coordinate mapping. getFragmentShader picks
 * the source from oesInput, and in camera mode it splices snippet text in place of placeholder
 * strings. bindUniforms then uploads either the camera offsets or ptX, ptY and blurV together with
 * the texture units and sample rectangles. ptX, ptY and blurV are shared state: resetTransform
 * copies them from the adopted BlenderControl, findBlendIndex passes them back to it, and
 * setBlurStrength links blurV to ptX for some transition types. In dual mode, call setTextureIds
 * before drawing so boundTextures holds real texture ids.
 */
package com.velsavex.corephoto.gloverlay;

import static com.velsavex.corephoto.gl2.ShaderSources.bodyPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.cameraPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.coordMapA;
import static com.velsavex.corephoto.gl2.ShaderSources.coordMapB;
import static com.velsavex.corephoto.gl2.ShaderSources.headPlacer;
import static com.velsavex.corephoto.gl2.ShaderSources.partPlacer2;
import static com.velsavex.corephoto.gl2.ShaderSources.samplerDeclarations;

import android.hardware.Camera;
import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.transition.BlenderControl;
import com.velsavex.corephoto.transition.MosaicTransition;
import com.velsavex.corephoto.transition.PerlinNoiseTransition;
import com.velsavex.corephoto.transition.Swap;
import com.velsavex.corephoto.transition.CubeBlendTransition;
import com.velsavex.corephoto.transition.DoorWayBlendTransition;
import com.velsavex.corephoto.transition.HeartBlendTransition;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;

public class TiltShiftOverlay extends GlProgramFilter {
	
	/**
	 * Each sampleCoordN is (x, y, width, height), and s1 = x + s*width maps the full-frame
	 * coordinate into that rectangle; for example x=0.25, width=0.5 and s=0.5 give 0.5. srcTexel
	 * comes from inputImageTexture and desTexel from inputImageTexture7. distance returns how far
	 * point (x, y) lies from the line ax+by+c=0.
	 */
	private static String FRAGMENT_SOURCE_DUAL =
			"precision mediump float;\n"+
" varying vec2 textureCoordinate;\n"+
" uniform sampler2D inputImageTexture;\n"+
" uniform float ptX;\n"+
" uniform float ptY;\n"+
" uniform float blurV;\n"+
" uniform vec4 sampleCoord1;\n"+
" uniform vec4 sampleCoord2;\n"+
" uniform vec4 sampleCoord3;\n"+
				samplerDeclarations +
				headPlacer +
			"float distance(float x, float y, float a, float b, float c){\n" +
		    " float d1= abs(a*x+b*y+c);\n"+
			" float d2= sqrt(a*a+b*b);\n" +
		    " return d1/d2;"+
			"}\n" +		
" vec3 blurPixel(){"+
"return texel;"+
"}\n"+
"void main() { \n"+
"float s=textureCoordinate.x;\n"+
"float t=textureCoordinate.y;\n"+
"float s1=sampleCoord1.x + s*sampleCoord1.z;\n"+
"float t1=sampleCoord1.y + t*sampleCoord1.w;\n"+
"float s2=sampleCoord2.x + s*sampleCoord2.z;\n"+
"float t2=sampleCoord2.y + t*sampleCoord2.w;\n"+
"float s3=sampleCoord3.x + s*sampleCoord3.z;\n"+
"float t3=sampleCoord3.y + t*sampleCoord3.w;\n"+
"vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n"+
"vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"+
			bodyPlacer +			
" gl_FragColor= vec4(texel, 1.0); \n"+
"}\n";
	
	
	/**
	 * samplerExternalOES is needed to read camera-stream textures. getCoordY is fed the s
	 * coordinate and getCoordX the t coordinate, so the axes are transposed before sampling.
	 */
	private static String FRAGMENT_SOURCE_OES =
			"#extension GL_OES_EGL_image_external : require\n"+
			" precision mediump float;\n"+
			" varying vec2 textureCoordinate;\n"+
			" uniform samplerExternalOES inputImageTexture;\n"+
			" const float C=0.00390625; //1/256 \n"+
			" uniform  float deltaV;\n"+
			" uniform  float deltaH;\n"+
			" float kernel[5];\n"+
			" float channelR;\n"+
			samplerDeclarations+
			cameraPlacer +
			headPlacer +
"vec3 blurPixel(){\n"+
" return texel;\n"+
"}\n"+
"void main() { \n"+
" float coordY=getCoordY(textureCoordinate.s);\n"+
" float coordX=getCoordX(textureCoordinate.t);\n"+
" texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"+
			bodyPlacer +				  
" gl_FragColor= vec4(texel, alpha); \n"+
"}\n";
	
	/**
	 * Set only by setFilters; while it is null, resetTransform keeps the current values and
	 * findBlendIndex returns -1.
	 */
	private BlenderControl blender;

	/**
	 * Maps loop slot i to the textureUnits and sample* entries used for its sampler value and its
	 * sampleCoord uniform; the constructor makes it the identity.
	 */
	private int   [] sampleIndices;

	/**
	 * Index 0 pairs unit 0 with "inputImageTexture" and index 1 pairs unit 7 with
	 * "inputImageTexture7", matching the names the dual shader samples.
	 */
	private int   [] textureUnits;
	private int   [] boundTextures;
	private String[] textureNames;
	/**
	 * Sample rectangles in texture space; the default (0, 0, 1, 1) makes s1 = s, so the whole
	 * texture is read.
	 */
	private float [] sampleX;
	private float [] sampleY;
	private float [] sampleWidth;
	private float [] sampleHeight;	

	/**
	 * Uploaded only in dual mode; they default to 0.5, 0.5 and 0.05 and are overwritten by
	 * resetTransform.
	 */
	private float ptX;
	private float ptY;
	/**
	 * Uploaded as deltaV and deltaH only in camera mode.
	 */
	private float offsetV;
	private float offsetH;
	private float blurV;
	private int textureCount;

	/**
	 * Sets up camera-input mode without allocating any of the dual-mode arrays, which only the
	 * non-camera branch of bindUniforms reads.
	 */
	public TiltShiftOverlay() {
		oesInput = true;
		canMove = false;
		fullScreen = true;
		selected = false;
	}

	public TiltShiftOverlay(String imagePath, int imageType, int textureIndex, int fitMode) {
		super(imagePath, imageType, textureIndex, fitMode);
		oesInput = false;
		canMove = false;
		fullScreen = false;
		selected = false;
		textureCount = 2;
        sampleIndices = new int[textureCount];
        for(int i=0; i<textureCount; i++)
        	sampleIndices[i]=i;
        textureUnits = new int[5];
        textureUnits[0] = 0;
        textureUnits[1] = 7;
        textureUnits[2] = 1;
        boundTextures = new int[5];
        textureNames= new String[5];
        textureNames[0] = "inputImageTexture";
        textureNames[1] = "inputImageTexture7";
        textureNames[2] = "inputImageTexture1";
        sampleX = new float[textureCount];
        sampleY = new float[textureCount];
        sampleWidth = new float[textureCount];
        sampleHeight = new float[textureCount];
        for(int i=0; i<textureCount; i++){
        	sampleX[i]=0;
        	sampleY[i]=0;
        	sampleWidth[i]=1;
        	sampleHeight[i]=1;
        }
        ptX =0.5f;
        ptY =0.5f;
        blurV= 0.05f;
	}
	
	@Override
	public void resetTransform(){
		super.resetTransform();
		if(blender!=null){			
				// The blender's centerX becomes ptX and its centerY becomes ptY.
				ptX = blender.getCenterX();
				ptY = blender.getCenterY();
				blurV = blender.getBlurRadius();
		}
	}
	
	@Override
	protected String getFragmentShader() {
		if(oesInput){
			String temp = FRAGMENT_SOURCE_OES;
			// camera id 1 uses the mirrored coordinate mapping
			if(AppConfig.peekInstance().getCameraId()==Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				// cameraPlacer is replaced first, so any partPlacer2 text that coordMapB brings in
				// is replaced as well. Both axes are mirrored here: with sX=sY=0, no diff and
				// fW=fH=1, s=0.2 gives coordY 0.8 and t=0.3 gives coordX 0.7.
				temp = temp.replace(cameraPlacer , coordMapB);
				temp = temp.replace(partPlacer2 , 
						"float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
						"float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n");
			}
			else
			{
				// Only coordY is mirrored here; in the same example coordX stays 0.3.
				temp = temp.replace(cameraPlacer , coordMapA);
				temp = temp.replace(partPlacer2 , 
						"float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"+
						"float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n");	
			}

		
		return temp;
		} else {
			return FRAGMENT_SOURCE_DUAL;
		}
	}
	

	@Override
	protected void bindUniforms(){

		super.bindUniforms();
		
        if(oesInput){
			GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaV"), offsetV);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "deltaH"), offsetH);
		} else { 
			GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "ptX"), ptX);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "ptY"), ptY);
			GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "blurV"), blurV);
			
			
			// Binds boundTextures[i] on unit textureUnits[i] but points the sampler at
			// textureUnits[sampleIndices[i]]. With the identity mapping, i=1 binds unit 7, sets
			// inputImageTexture7 to 7 and fills sampleCoord2.
			for(int i=0; i<textureCount; i++){
				GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnits[i]);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, boundTextures[i]);
				GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, textureNames[i]), textureUnits[sampleIndices [i]]);
			    GLES20.glUniform4f(GLES20.glGetUniformLocation(programId, "sampleCoord"+(i+1)), sampleX[sampleIndices [i]], sampleY[sampleIndices [i]],
			    		                                                                sampleWidth[sampleIndices [i]], sampleHeight[sampleIndices [i]]);
			}
        }
	}

	// for these transitions the blur strength is kept as ptX / 2
	public float getBlurStrength() {
		// Inverse of setBlurStrength: under Swap with ptX=0.6 this returns 0.3; other blenders
		// return blurV.
		return blender instanceof CubeBlendTransition || blender instanceof Swap
		     || blender instanceof DoorWayBlendTransition || blender instanceof MosaicTransition 
		     || blender instanceof PerlinNoiseTransition || blender instanceof HeartBlendTransition ? ptX/2 : blurV;
	}
	
	public float getPtX(){
		return ptX;
	}

	public float getPtY(){
		return ptY;
	}
	

	
	@Override
	public void setFilters(BlendSource... filters){
		// The blender is replaced only when the reference differs, so passing the same one again
		// keeps values set through the setters. A first filter that is not a BlenderControl leaves
		// the blender unchanged, and super.setFilters always runs.
		if(filters != null && filters.length >0 && filters[0] instanceof BlenderControl){
			if(blender != filters[0]){
				Logger.debug("OpenGLOverlay", "setOperations() resetPos() curBlenderOp:"+ blender + " ops[0]:"+ filters[0]);
				blender = (BlenderControl)filters[0];
				resetTransform();
			}
		}
		
		super.setFilters(filters);		
	}
	
	public int findBlendIndex(float px, float py) {

		if(blender !=null)
			return blender.classify(ptX, ptY, blurV, px, py);

		else return -1;
	}
	
	/**
	 * Resets units 0 and 7 so they match the samplers named in textureNames.
	 */
	public void setTextureIds(int srcTextureId, int destTextureId){
		textureUnits[0]=0;
		textureUnits[1]=7;		
		boundTextures[0] = srcTextureId;
		boundTextures[1] = destTextureId;
	}
	
	public void setBlurStrength(float blurVal){
		blurV = blurVal;
		// For these transitions ptX stores twice the value, so setBlurStrength(0.3) gives ptX 0.6
		// and getBlurStrength returns 0.3 again.
		if(blender instanceof CubeBlendTransition || blender instanceof Swap
			 || blender instanceof DoorWayBlendTransition || blender instanceof MosaicTransition
			 || blender instanceof PerlinNoiseTransition || blender instanceof HeartBlendTransition){
			ptX = 2 * blurVal;
		}
	}

	/**
	 * No clamping; the new value takes effect on the next bindUniforms.
	 */
	public void setPtX(float a){
		ptX=a;
	}
	
	public void setPtY(float b){
		ptY=b;
	}

	public void setOffsetV(float deltaV){
		this.offsetV=deltaV;
	}
	
	public void setOffsetH(float deltaH){
		this.offsetH=deltaH;
	}

}
