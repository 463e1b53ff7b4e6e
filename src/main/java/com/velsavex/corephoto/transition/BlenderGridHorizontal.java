/*
 * Paints horizontal bands above and below ptY that alternate between source and destination.
 * classify and the shader use the same band index.
 */
package com.velsavex.corephoto.transition;

public class BlenderGridHorizontal extends BaseBlender {

	public BlenderGridHorizontal() {
		blurRadius = 0.45f;
		blenderName = "BlenderGridH";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y) {
		float offsetY = y - ptY;
		double step = Math.floor(offsetY * (90.0 * (0.5 - blurRadius) + 5.0));
		// floor(-0.5) is -1 and -1 % 2.0 is -1.0, not 0, so odd bands below ptY still return 1,
		// matching GLSL mod.
		return (step % 2.0 == 0.0) ? 0 : 1;
	}

	@Override
	public String getShaderCode() {
		return
				"float r= t-ptY;\n" +
						"float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" +
						"if(mod(step, 2.0)==0.0){" +
						"   texel=srcTexel;\n" +
						"}else{" +
						"   texel=desTexel;\n" +
						"}\n";

	}
}
