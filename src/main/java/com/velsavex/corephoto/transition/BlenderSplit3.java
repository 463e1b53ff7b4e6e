/*
 * Divides the frame into quadrants around (ptX, ptY) by the sign of dx·dy. Quadrants where the
 * signs differ give 0 and srcTexel, matching signs give 1 and desTexel, and a blend band follows
 * both axes.
 */
package com.velsavex.corephoto.transition;

public class BlenderSplit3 extends BaseBlender {

	public BlenderSplit3() {
		blenderName = "BlenderSplit3";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y) {
		float offsetX = x - ptX;
		float offsetY = y - ptY;
		double absV = offsetX * offsetY;
		// band width follows blurRadius, as in the shader
		double delta = blurRadius / 25.0;
		if (absV < -delta) {
			return 0;
		} else if (absV < delta) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public String getShaderCode() {
		return
				" float absV = (s-ptX)*(t-ptY);\n" +
						"float delta=blurV/25.0;\n" +
						"if(absV< -delta){\n" +
						"\t\ttexel=srcTexel;\n" +
						"}else if(absV < delta){\n" +
						" 	float param= (absV+delta)/(2.0*delta);\n" +
						" 	texel= mix(srcTexel, desTexel, param);\n" +
						"}else{\n" +
						"		texel=desTexel;\n" +
						"}";
	}
}
