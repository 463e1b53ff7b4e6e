/*
 * Draws one image as a full-screen textured quad through a GL program whose fragment shader is
 * assembled from sub-filters. setFiltersWithOptions fills the head and body placeholders of
 * getFragmentShader with each BlendSource's overlay path and shader code, loads their extra
 * textures into extraTextures, and compiles and links programId. loadImage decodes the image into
 * textureId. draw then uses the program, calls bindUniforms (which subclasses override and chain
 * to), and draws two triangles. Every call needs a current GL context.
 */
package com.velsavex.corephoto.blur.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.SparseIntArray;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effects.EffectConfig;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.velsavex.corephoto.gl.CoreGLSurfaceView;
import com.velsavex.corephoto.support.BitmapLoader;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.log.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GlProgramFilter extends Overlay {

    /**
     * Set equal to textureId by loadImage, so it still names the decoded image after a subclass
     * changes textureId.
     */
    protected int originalTextureId;
    /**
     * Maps a unit offset from GL_TEXTURE0 to a texture id, or to the value from getSlotCount for
     * custom entries. bindUniforms binds each entry on its unit.
     */
    protected SparseIntArray extraTextures = new SparseIntArray();
    /**
     * Holds -1 until setFiltersWithOptions creates a program, and 0 after a failed link.
     */
    protected int programId = -1;
    /**
     * -1 means no input image, and bindUniforms then binds nothing for inputImageTexture.
     */
    protected int textureId = -1;
    protected int textureUnit;
    protected boolean imageLoaded;
    /**
     * The input is the camera's external (OES) texture; subclasses pick their shader by it.
     */
    protected boolean oesInput;
    // Set by subclasses to describe their input; nothing reads them.
    protected boolean fullScreen, selected, enabled, premultiplied, linearSampling, mipmapped,
            keepAspect, repeatTexture, flipY, resizeToInput, scaleToInput, bindInput;
    protected int clearColor;
    
	/**
	 * The quad's corners in clip space, two floats each: top-left, bottom-left, bottom-right,
	 * top-right.
	 */
	private static float VERTEX_COORDS[] = {-1f, 1f, -1f, -1f, 1f, -1f, 1f, 1f};
	/**
	 * Two triangles, 0-1-2 and 0-2-3, that together cover the quad.
	 */
	private static final short DRAW_ORDER[] = { 0, 1, 2, 0, 2, 3 };

	private static FloatBuffer vertexBuffer;
	private static ShortBuffer drawOrderBuffer;

	protected BlendSource[] subFilters;

	
	static {
		 // GL reads vertex data from native memory, so the buffers are direct and in native byte
		 // order. position(0) rewinds each buffer after its put.
		 ByteBuffer bb = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4);
		 bb.order(ByteOrder.nativeOrder());

		 vertexBuffer= bb.asFloatBuffer();
		 vertexBuffer.put(VERTEX_COORDS);
		 vertexBuffer.position(0);
		
		 if (drawOrderBuffer == null) {
		       // initialize the draw order buffer
		       ByteBuffer dlb = ByteBuffer.allocateDirect(
		               // (# of indices * 2 bytes per short)
		               DRAW_ORDER.length * 2);
		       dlb.order(ByteOrder.nativeOrder());
		       drawOrderBuffer = dlb.asShortBuffer();
		       drawOrderBuffer.put(DRAW_ORDER);
		       drawOrderBuffer.position(0);
		   }		
	}	

    public GlProgramFilter () {
        // An empty path with image type 2 means loadImage loads nothing. The texture unit is -1.
        this("", 2, -1, 1);
    }
    
    public GlProgramFilter (String imagePath, int textureIndex) {
        // Image type 0 (a file) with fit mode 1.
        this(imagePath, 0, textureIndex, 1);
    }

    public GlProgramFilter (String imagePath, int imageType, int textureIndex, int fitMode) {
        super(imagePath, imageType, fitMode);

        this.textureUnit = textureIndex;
    }

	/**
	 * Deletes every texture named in extraTextures and empties the map. By contrast,
	 * extraTextures.clear() only forgets the ids.
	 */
	private void clearExtraTextures() {
        if (extraTextures.size() > 0) {
            int textureIds[] = new int[extraTextures.size()];
            for (int i = 0; i < extraTextures.size(); i++) {
                textureIds[i] = extraTextures.valueAt(i);
            }
            OpenGLUtils.deleteTextures(textureIds);
            extraTextures.clear();
        }
	}

	@Override
	public void release() {
		Logger.info("OpenGLOverlay", "unload()");
        OpenGLUtils.deleteTextureIfValid(textureId);
        OpenGLUtils.deleteTextureIfValid(originalTextureId);
	}

    protected String getFragmentShader() {
        return ShaderSources.flipFragmentShader;
	}

	public int getOriginalTextureId() {
		return originalTextureId;
	}

	public int getTextureId() {
		return textureId;
	}

	public SparseIntArray getExtraTextures() {
		return extraTextures;
	}

	/**
	 * The input range handed to the effects' setLevels: always the full range.
	 */
	public float getLowLevel() {
		return 0f;
	}

	public float getHighLevel() {
		return 1f;
	}

	public void setClearColor(int clearColor) {
		this.clearColor = clearColor;
	}

	public int getTextureUnit() {
		return textureUnit;
	}
	
	protected String getVertexShader() {
	    return ShaderSources.basicVertexShader;
	}
	
	public void reloadFilters() {
	    setFiltersWithOptions(true, subFilters);
	}

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    protected void bindUniforms() {

	    // Each EffectConfig sub-filter sets its level uniforms on this program, using the full 0
	    // to 1 range.
	    if (subFilters != null) {
	        for (BlendSource subFilter : subFilters) {
	            if (subFilter instanceof EffectConfig) {
	                ((EffectConfig)subFilter).setLevels(programId, getLowLevel(), getHighLevel());
	            }
	        }
	    }

	    if (extraTextures.size() > 0) {
            for (int i = 0; i < extraTextures.size(); i++) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + extraTextures
                        .keyAt(i));
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,
                        extraTextures.valueAt(i));
            }
        }

		// Later binds win: extra textures are bound first, then the input goes on textureUnit. An
		// input on unit 0 therefore replaces an extra texture with key 0.
		if (textureId != -1) {
		    GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), textureUnit);
		}

        // Sampler inputImageTextureN always reads unit N, so an extraTextures entry with key N is
        // what the shader sees as inputImageTextureN.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture1"), 1);
                
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture2"), 2);
                
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture3"), 3);
                
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture4"), 4);
                
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture5"), 5);
                
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture6"), 6);
                
        GLES20.glUniform1i(GLES20.glGetUniformLocation(
                programId, "inputImageTexture7"), 7); 
                
		// glGetUniformLocation returns -1 for a uniform the shader does not declare, and GL
		// ignores a glUniform call at -1. This lets one method serve every shader. The values
		// below come from inherited layout fields.
		int sX = GLES20.glGetUniformLocation(programId, "sX");
		GLES20.glUniform1f(sX, marginX);
		
		int sY = GLES20.glGetUniformLocation(programId, "sY");
		GLES20.glUniform1f(sY, marginY);
		
		int fW = GLES20.glGetUniformLocation(programId, "fW");
		GLES20.glUniform1f(fW, fitScaleX);
		
		int fH = GLES20.glGetUniformLocation(programId, "fH");
		GLES20.glUniform1f(fH, fitScaleY);

		int flipH = GLES20.glGetUniformLocation(programId, "flipH");
		GLES20.glUniform1f(flipH, this.horizontalFlip);

		int flipV = GLES20.glGetUniformLocation(programId, "flipV");
		GLES20.glUniform1f(flipV, this.verticalFlip);

		int angle = GLES20.glGetUniformLocation(programId, "angle");
		GLES20.glUniform1f(angle, this.angle);

		int alpha = GLES20.glGetUniformLocation(programId, "alpha");
		GLES20.glUniform1f(alpha, this.alpha);
	}

	@Override
	public void loadImage(int width, int height) {

        String imagePath = getLabel();
        int imageType = getKind();

        // A null or empty path returns before any decode, leaving imageLoaded false and textureId
        // unchanged.
        if (imagePath == null || "".equals(imagePath)) return;

		Logger.info("OpenGLOverlay", "load(): imagePath:" + imagePath);

		Bitmap originalBitmap = null;

        // desired size for decode: the viewport's size x 3
        if (imageType == 0) {

            // The decode bound is three times the viewport's larger side, capped at the maximum
            // texture size. A 1080 by 1920 view gives 5760, which a 4096 limit cuts to 4096.
            int dW = height > width ? height * 3 : width * 3;
            int maxTextureSize = CoreGLSurfaceView.maxTextureSize;

            dW = dW > maxTextureSize ? maxTextureSize : dW;

            originalBitmap = BitmapLoader.decodeLimited(imagePath, dW);
        } else if (imageType == 1) {
            // Type 1 loads a bundled asset. Any other type leaves the bitmap null, so nothing
            // loads.
            originalBitmap = PhotoAppUtils.peekInstance().loadAssetBitmap(imagePath);
        }

		if (originalBitmap != null) {
			setFrameWidth(originalBitmap.getWidth());
			setFrameHeight(originalBitmap.getHeight());
			// The pivot is set to the full width and height, not half.
			setPivotX(originalBitmap.getWidth());
			setPivotY(originalBitmap.getHeight());
			// Both ids name the same texture. The bitmap is recycled once uploaded, and
			// imageLoaded becomes true only on this path.
			textureId = OpenGLUtils.loadTexture(originalBitmap);
			originalTextureId = textureId;
            imageLoaded = true;
			originalBitmap.recycle();
		}
	}

	public void setExtraTextures(SparseIntArray extraTextures) {

		// Copies the given entries into this map, dropping the current ones without deleting their
		// textures.
		this.extraTextures.clear();
		for (int i = 0; i < extraTextures.size(); i++) {
			this.extraTextures.put(extraTextures.keyAt(i), extraTextures.valueAt(i));
		}
	}
	
	/**
	 * Loads one sub-filter's textures onto consecutive keys starting at filter.getType(). For
	 * example, type 3 with two paths gives keys 3 and 4.
	 */
	protected void loadExtraTexture(BlendSource filter) {
        int index = filter.getType();
        int unit = 0;
        String[] paths = filter.getPaths();
        
        for (String path : paths) {
            int pathIndex = unit++;
            int textureIndex = index + pathIndex;
            
            if (path.equals("TEXTURE_CUSTOM_LOAD") && filter instanceof EffectConfig) {
                // custom textures are looked up by their one-based position
                int textureSlots = ((EffectConfig) filter).getSlotCount(unit);

                // A -1 slot count ends the loop, leaving this filter's later paths unloaded.
                if (textureSlots == -1) return;

                extraTextures.put(textureIndex, textureSlots);

            } else {
                // An asset that fails to decode is skipped, but its key is still used up, so later
                // paths keep their positions.
                Bitmap bitmap = PhotoAppUtils.peekInstance().loadAssetBitmap(path);
                
                if (bitmap != null) {
                    int textureId = OpenGLUtils.loadTexture(bitmap);
                    // A failed upload recycles the bitmap and ends the loop for this filter.
                    if (textureId == -1) {
                        bitmap.recycle();
                        return;
                    }
                    extraTextures.put(textureIndex, textureId);
                    bitmap.recycle();
                }
            }
            
        }
	}

	/**
	 * Keeps the filters for reloadFilters, which rebuilds with load true. With load true, old
	 * extra textures are deleted and reloaded. With load false, the ids are only forgotten and
	 * nothing loads, so entries from setExtraTextures survive only if that call comes after this
	 * one.
	 */
	public void setFiltersWithOptions(boolean load, BlendSource... filters) {
        subFilters = filters;
	    if (load) {
            clearExtraTextures();
        } else {
		    extraTextures.clear();
        }

        // Overlay paths and shader code are concatenated in filter order, skipping null filters
        // and null parts.
        String overlaysPath = "";
        String fragShader = "";
        if (filters != null) {
            for (BlendSource filter : filters) {
                
                if (filter != null) {

                    if (filter.getOverlayPath() != null)
                        overlaysPath += filter.getOverlayPath();

                    if (filter.getShaderCode() != null)
                        fragShader += filter.getShaderCode();

                    if (load) {
                        if (filter.getPaths() != null) {
                            loadExtraTexture(filter);
                        }
                    }
                }
            }
        }

        // In the subclass's fragment shader, headPlacer becomes the overlay paths and bodyPlacer
        // becomes the sub-filters' code.
        fragShader = getFragmentShader().replace(ShaderSources.headPlacer,
                overlaysPath).replace(ShaderSources.bodyPlacer, fragShader);

        // description collects error text from compiling and linking, for the log and the crash
        // report.
        int vertexShader =     OpenGLUtils.compileShader(GLES20.GL_VERTEX_SHADER, getVertexShader(), description);
        int fragmentShader = OpenGLUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, fragShader, description);

        boolean shaderError = false;
        boolean hasErrors = false;

        if (vertexShader == 0 || fragmentShader == 0) {
            shaderError = true;
        }

        // A program is created even when a shader failed to compile. The link then fails, and the
        // branch below sets programId to 0.
        programId = GLES20.glCreateProgram();

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);
        int linkStatus[] = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String errorMsg = GLES20.glGetProgramInfoLog(programId);
            Logger.info("OpenGLOverlay", errorMsg);
            description.append(" LinkStatus:").append(linkStatus[0]);
            description.append(" LinkError:").append(errorMsg);
            GLES20.glDeleteProgram(programId);
            // A programId of 0 makes draw return before using the program.
            programId = 0;

            Logger.error("OpenGLOverlay", fragShader);

            hasErrors = true;

        }

        // Shaders attached to a linked program are only marked for deletion and are freed together
        // with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        
        if (shaderError || hasErrors) {
            Logger.info("OpenGLOverlay", "Set Operation Error");
            Logger.info("OpenGLOverlay", description.toString());
            
            // Failures reach Crashlytics as a log line plus an exception carrying the collected
            // description.
            Crashlytics.log(description.toString());
            Crashlytics.logException(new Exception("Set Operation Error"));
        }
	}

	public void setFilters(BlendSource... filters) {
        // Deletes the previous program first. The check skips -1 (no program yet) and 0 (failed
        // link).
        if (programId > 0) {
            GLES20.glDeleteProgram(programId);
        }
	    setFiltersWithOptions(true, filters);
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    @Override
	public void draw() {

        if (programId == 0) return;

        GLES20.glUseProgram(programId);

        bindUniforms();

        int positionAttr = GLES20.glGetAttribLocation(programId, "vPosition");
        GLES20.glEnableVertexAttribArray(positionAttr);
        // Two floats per vertex with an 8-byte stride, read from the shared static quad buffer.
        GLES20.glVertexAttribPointer(positionAttr, 2, GLES20.GL_FLOAT, false, 2*4, vertexBuffer);

        int uMVP = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        // computeMatrix fills the inherited matrix, which is uploaded as uMVPMatrix.
        computeMatrix();
        GLES20.glUniformMatrix4fv(uMVP, 1, false, matrix, 0);

        GLES20.glDrawElements(GLES20.GL_TRIANGLES, DRAW_ORDER.length, GLES20.GL_UNSIGNED_SHORT, drawOrderBuffer);

        GLES20.glDisableVertexAttribArray(positionAttr);
        // Disables the attribute and unbinds the program so the next draw sets up its own state.
        GLES20.glUseProgram(0);
	}


}
