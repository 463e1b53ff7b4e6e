/*
 * Draws an image texture, optionally mirrored, inside a solid-colored border and places it on the
 * canvas in one of several slot layouts. computeLayout does the full layout only while
 * posCalculated is false. It derives zoom from the style's scale factor and picks a random tilt
 * and offset. applyStyle may then replace that offset with a fixed slot chosen by style and
 * position, and the offset is converted to pivot units. Every call then recomputes the border
 * thickness, which bindUniforms sends to the shader along with the border color.
 */
package com.velsavex.corephoto.gl.transform;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl2.ShaderSources;
import com.aldalio.module.base.log.Logger;

public class GlOverlay extends AnimatedTransform {
	/**
	 * A flipH or flipV of 1.0 mirrors that axis and 0.0 keeps it. A fragment takes the border
	 * color when it lies within w of the left or right edge or within h of the top or bottom edge;
	 * with w = 0.01 that means s below 0.01 or above 0.99.
	 */
	private final static String FRAGMENT_SHADER = "precision mediump float;\n" + " varying vec2 textureCoordinate;\n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform float flipH;\n"
			+ " uniform float flipV;\n"
			+ " uniform float w;\n"
			+ " uniform float h;\n"
			+ " uniform vec3 color;\n"
			+ ShaderSources.samplerDeclarations + ShaderSources.headPlacer
			+ "void main() { \n"
			+ " float xx=mix(textureCoordinate.s, 1.0 - textureCoordinate.s, flipH);\n"
			+ " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"
			+ "  texel = texture2D(inputImageTexture, vec2(xx, yy)).rgb;\n"
			+ ShaderSources.bodyPlacer + "  float ds=abs(textureCoordinate.s-0.5);\n"
			+ "  float dt=abs(textureCoordinate.t-0.5);\n"
			+ "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(color, 1.0); }else{gl_FragColor= vec4(texel, alpha);}\n" + "}\n";

	/**
	 * Border color channels in the range 0..1, filled by setColor.
	 */
	protected float colorR, colorG, colorB;
	/**
	 * Slot index read by the placement methods; which slot it names depends on style.
	 */
	private int position;
	private int style;
	private boolean keepPosition;
	/**
	 * Border thickness in texture coordinates, written at the end of computeLayout.
	 */
	private float ratioW, ratioH;
	/**
	 * Once true, computeLayout skips zoom and placement and only refreshes the border thickness.
	 */
	private boolean posCalculated;

	public GlOverlay(Context context, String imagePath,int textureIndex) {
		super(context, 0, imagePath,textureIndex,2);
		setColor(0xfaac58);

		// Starts with a white border; setColor can change it later.
		setColor(Color.WHITE);
	}

	/**
	 * Divisor used by computeLayout to size the image, so larger values give a smaller zoom. Style
	 * 0 and any style outside 1..9 fall to the default of 3.0, and the initial 2.4 is always
	 * replaced by the switch.
	 */
	private float styleScale() {
		float scale = 2.4f;
		switch (style) {
		default:
			scale = 3.0f;
			break;
		case 1:
			scale = 1.0f;
			break;
		case 2:
			scale = 1.8f;
			break;
		case 3:
		case 4:
			scale = 2.0f;
			break;
		case 5:
		case 6:
			scale = 2.2f;
			break;
		case 7:
		case 8:
			scale = 2.4f;
			break;
		case 9:
			scale = 2.8f;
			break;

		}

		return scale;
	}

	/**
	 * Replaces the random offsets with a fixed slot in the range -1..1 for the current style, and
	 * style 1 always centers the image. A position that a style's method does not list leaves the
	 * random offset in place.
	 */
	private void applyStyle() {
		switch (style) {
		default:
			placeByPosition();
			break;
		case 1:
			offsetY = 0;
			offsetX = 0;
			break;
		case 2:
			placeStyle2();
			break;
		case 3:
			placeStyle3();
			break;
		case 4:
			placeStyle4();
			break;
		case 5:
			placeStyle5();
			break;
		case 6:
			placeStyle6();
			break;
		case 7:
			placeStyle7();
			break;
		case 8:
			placeStyle8();
			break;
		case 9:
			placeStyle9();
			break;
		}
	}

	/**
	 * Cases 0 and 5 break out of the switch and reach the final statement, which puts them in the
	 * top row at -0.8. Every other listed case returns with its own row, so rows step by 0.4 from
	 * -0.8 to 0.8.
	 */
	private void placeByPosition() {
		// two columns of five slots
		switch (position) {
		case 0:
			offsetX = -0.5f;
			break;
		case 1:
			offsetX = -0.5f;
			offsetY = -0.4f;
			return;
		case 2:
			offsetX = -0.5f;
			offsetY = 0.0f;
			return;
		case 3:
			offsetX = -0.5f;
			offsetY = 0.4f;
			return;
		case 4:
			offsetX = -0.5f;
			offsetY = 0.8f;
			return;

		case 5:
			offsetX = 0.5f;
			break;
		case 6:
			offsetX = 0.5f;
			offsetY = -0.4f;
			return;
		case 7:
			offsetX = 0.5f;
			offsetY = 0.0f;
			return;
		case 8:
			offsetX = 0.5f;
			offsetY = 0.4f;
			return;
		case 9:
			offsetX = 0.5f;
			offsetY = 0.8f;
			return;
		default:
			return;
		}
		offsetY = -0.8f;
	}

	private void placeStyle2() {
		// test on diag
		switch (position) {
		case 0:
			offsetX = -0.5f;
			offsetY = -0.5f;
			break;

		case 1:
			offsetX = 0.5f;
			offsetY = 0.5f;
			break;

		}

	}

	private void placeStyle3() {
		// three slots in a triangle
		switch (position) {
		case 0:
			offsetX = 0.0f;
			offsetY = -0.5f;
			break;
		case 1:
			offsetX = -0.5f;
			offsetY = 0.5f;
			break;
		case 2:
			offsetX = 0.5f;
			offsetY = 0.5f;
			break;

		}

	}

	private void placeStyle4() {
		// four corners
		switch (position) {
		case 0:
			offsetX = -0.5f;
			offsetY = -0.5f;
			break;
		case 1:
			offsetX = -0.5f;
			offsetY = 0.5f;
			break;
		case 2:
			offsetX = 0.5f;
			offsetY = -0.5f;
			break;
		case 3:
			offsetX = 0.5f;
			offsetY = 0.5f;
			break;

		}
	}

	/**
	 * Adds a center slot at position 4 to the four corners of style 4.
	 */
	private void placeStyle5() {
		if (position != 4) {
			placeStyle4();
		} else {
			offsetX = 0.0f;
			offsetY = 0.0f;
		}
	}

	/**
	 * Two columns at x = ±0.5 with rows at y = -0.666, 0 and 0.666; positions 0–2 fill the left
	 * column and 3–5 the right.
	 */
	private void placeStyle6() {

		switch (position) {
		case 0:
			offsetX = -0.5f;
			offsetY = -0.666f;
			break;
		case 1:
			offsetX = -0.5f;
			offsetY = 0.0f;
			break;
		case 2:
			offsetX = -0.5f;
			offsetY = 0.666f;
			break;
		case 3:
			offsetX = 0.5f;
			offsetY = -0.666f;
			break;
		case 4:
			offsetX = 0.5f;
			offsetY = 0.0f;
			break;
		case 5:
			offsetX = 0.5f;
			offsetY = 0.666f;
			break;
		}
	}

	/**
	 * Adds a center slot at position 6 to the six slots of style 6.
	 */
	private void placeStyle7() {
		if (position != 6) {
			placeStyle6();
		} else {
			offsetX = 0.0f;
			offsetY = 0.0f;
		}
	}

	/**
	 * Two columns of four rows at y = ±0.25 and ±0.75; positions 0–3 fill the left column and 4–7
	 * the right.
	 */
	private void placeStyle8() {

		switch (position) {
		case 0:
			offsetX = -0.5f;
			offsetY = -0.75f;
			break;
		case 1:
			offsetX = -0.5f;
			offsetY = -0.25f;
			break;
		case 2:
			offsetX = -0.5f;
			offsetY = 0.25f;
			break;
		case 3:
			offsetX = -0.5f;
			offsetY = 0.75f;
			break;
		case 4:
			offsetX = 0.5f;
			offsetY = -0.75f;
			break;
		case 5:
			offsetX = 0.5f;
			offsetY = -0.25f;
			break;
		case 6:
			offsetX = 0.5f;
			offsetY = 0.25f;
			break;
		case 7:
			offsetX = 0.5f;
			offsetY = 0.75f;
			break;

		}

	}

	/**
	 * Three-by-three grid filled column by column: position / 3 picks the column and position % 3
	 * the row, so position 5 lands at x = 0, y = 0.666.
	 */
	private void placeStyle9() {

		switch (position) {
		case 0:
			offsetX = -0.666f;
			offsetY = -0.666f;
			break;
		case 1:
			offsetX = -0.666f;
			offsetY = 0.0f;
			break;
		case 2:
			offsetX = -0.666f;
			offsetY = 0.666f;
			break;
		case 3:
			offsetX = 0.0f;
			offsetY = -0.666f;
			break;
		case 4:
			offsetX = 0.0f;
			offsetY = 0.0f;
			break;
		case 5:
			offsetX = 0.0f;
			offsetY = 0.666f;
			break;
		case 6:
			offsetX = 0.666f;
			offsetY = -0.666f;
			break;
		case 7:
			offsetX = 0.666f;
			offsetY = 0.0f;
			break;
		case 8:
			offsetX = 0.666f;
			offsetY = 0.666f;
			break;

		}

	}

	@Override
	protected String getFragmentShader() {
		return FRAGMENT_SHADER;
	}

	/**
	 * Pushes border color and thickness after the base uniforms. ratioW and ratioH hold whatever
	 * the last computeLayout produced, and are zero before the first one.
	 */
	@Override
	protected void bindUniforms() {
		super.bindUniforms();
		GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "color"), colorR, colorG, colorB);

		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), ratioW);
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), ratioH);

	}

	public void setKeepPosition(boolean keepPosition) {
		this.keepPosition = keepPosition;
	}

	public void setPosCalculated(boolean posCalculated) {
		this.posCalculated = posCalculated;
	}

	/**
	 * Reads the low 24 bits as 0xRRGGBB and scales each byte to 0..1, ignoring alpha. Color.WHITE
	 * gives 1, 1, 1 and 0x336699 gives 0.2, 0.4, 0.6.
	 */
	public void setColor(int color) {
		colorB = color & 0xff;
		colorG = (color >> 8) & 0xff;
		colorR = (color >> 16) & 0xff;
		colorR = colorR / 255;
		colorG = colorG / 255;
		colorB = colorB / 255;

	}

	public int getPosition() {
		return position;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Zoom is set so that the pivot size divided by the style scale fits the longer canvas side.
	 * For example, a landscape canvas 800 wide with pivot width 1000 and scale 2.0 gives an
	 * adjustedS of 500 and a zoom of 0.625. If that canvas side is not larger than adjustedS, zoom
	 * keeps its earlier value.
	 */
	@Override
	protected void computeLayout() {

		float viewWidth = getCanvasWidth();
		float viewHeight = getCanvasHeight();
		if (!posCalculated) {
			firstLayout=false;
			float width = getPivotX();
			float height = getPivotY();
			fitScaleX = viewWidth / width;
			fitScaleY = viewHeight / height;
			float s = styleScale();
			if (viewWidth > viewHeight) {
				float adjustedS = width / s;
				if (viewWidth > adjustedS) {
					zoom = adjustedS / viewWidth;
				}

			}
			else {
				float adjustedS = height / s;
				if (viewHeight > adjustedS) {
					zoom = adjustedS / viewHeight;
				}

			}

			// Unless keepPosition is set, rotation is drawn from [-0.125, 0.125) and offsets from
			// [-0.8, 0.8), and applyStyle may then replace the offsets. Multiplying by half the
			// pivot size turns the normalized slot into pivot units, so 0.5 with pivot width 1000
			// becomes 250.
			if (!keepPosition) {

					rotation = (float) ((float) (Math.random() * 0.25 - 0.125));

					offsetX = (float) (Math.random() * 1.6 - 0.8);
					offsetY = (float) (Math.random() * 1.6 - 0.8);


				applyStyle();

				offsetX *= width / 2;
				offsetY *= height / 2;
				keepPosition = false;
			}

			posCalculated = true;
		}
		Logger.debug("OpenGLOverlay", "computeOriginalRatio() isPosCalculated:" + posCalculated + " isKeepPosition:" + keepPosition
				+ " baseScale:" + zoom + " baseScale:" + zoom);

		// border thickness in texture coordinates
		ratioW = 5 / ((viewWidth) * zoom);
		// Thickness is five divided by the zoomed canvas extent, so it shrinks as zoom grows. A
		// canvas 800 wide at zoom 0.625 gives 5 / 500 = 0.01, and one 400 high gives 5 / 250 =
		// 0.02.
		ratioH = 5 / ((viewHeight) * zoom);
	}
}
