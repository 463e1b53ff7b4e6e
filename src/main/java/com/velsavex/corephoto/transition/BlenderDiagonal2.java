/*
 * Splits the frame along a line where y minus x is constant. classify returns 0, 2 or 1 for the
 * regions that the GLSL snippet fills with srcTexel, a white-tinted mix, or desTexel.
 */
package com.velsavex.corephoto.transition;

public class BlenderDiagonal2 extends BaseBlender {

	public BlenderDiagonal2() {
		blenderName = "BlenderDiagonal2";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y){
		// This reduces to (ptY - ptX)/2. For ptX equal to ptY, splitV is 0, so with blurRadius 0.1
		// every point whose y-x is below -0.1 returns 0.
		double splitV = (1.0 + ptY - ptX) / 2.0 - 0.5;
		double v_x_y = y - x;
		// band width follows blurRadius, as in the shader
		if (v_x_y < splitV - blurRadius) {
			return 0;
		} else if (v_x_y < splitV + blurRadius) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public String getShaderCode() {
		return
				" float splitV = (1.0+ptY-ptX)/2.0-0.5;\n"+
						"if(t-s<(splitV - blurV)){\n" +
						"\t\ttexel=srcTexel;\n" +
						"}else if(t-s< (splitV + blurV)){\n" +
						" 	float dis= distance(t, s, 1.0, -1.0,-splitV-blurV);\n" +
						" 	texel= mix(srcTexel, desTexel, 1.0- dis/(blurV*1.4142));\n" +
						"     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
						"}else{\n" +
						"		texel=desTexel;\n" +
						"}";
	}
}
