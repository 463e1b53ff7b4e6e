/*
 * Divides the frame by the two diagonals |dx| = |dy| through (ptX, ptY). Wedges where |dx| is
 * larger give 0 and srcTexel, wedges where |dy| is larger give 1 and desTexel. A band of
 * half-width blurRadius/10 in dx²−dy² is mixed.
 */
package com.velsavex.corephoto.transition;

public class BlenderSplit1 extends BaseBlender {

	public BlenderSplit1() {
		blenderName = "BlenderSplit1";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y) {
		float offsetX = x - ptX;
		float offsetY = y - ptY;
		double absV = offsetX * offsetX - offsetY * offsetY;
		// Example with blurRadius 0.5: the threshold is 0.05, and dx=0.3, dy=0.1 give 0.08, so the
		// result is 0.
		if (absV > blurRadius / 10.0) {
			return 0;
		} else if (absV < -blurRadius / 10.0) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public String getShaderCode() {
		return
				"float absV= (s-ptX)*(s-ptX) - (t-ptY)*(t-ptY);\n" +
						"if(absV> blurV/10.0){" +
						"texel=srcTexel;" +
						"}\n" +
						"else if(absV< -blurV/10.0){" +
						"texel=desTexel; " +
						"}\n" +
						"else{ " +
						"   float param= (absV+blurV/10.0)/(blurV/5.0); " +
						"     texel= mix(srcTexel,desTexel,1.0-param); " +
						"   //texel=vec3(1.0,1.0,1.0);\n" +
						"}\n";
	}
}
