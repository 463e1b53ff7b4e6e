/*
 * Divides the frame by a downward parabola y = ptY + 0.5 - k·dx², where k grows as blurRadius
 * falls. classify returns 1 below the curve, 0 above it, and 2 within 0.08 of it, while the shader
 * switches directly at 0.
 */
package com.velsavex.corephoto.transition;

public class BlenderSplit2 extends BaseBlender {

	public BlenderSplit2() {
		blurRadius = 0.45f;
		blenderName = "BlenderSplit2";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y) {
		float offsetX = x - ptX;
		// The default blurRadius 0.45 makes k equal 6. At x=ptX and y=ptY+0.3, absV is -0.2, so
		// the result is 1.
		double absV = offsetX * offsetX * ((0.5 - blurRadius) * 100.0 + 1.0) + (y - 0.5 - ptY);
		if (absV < -0.08) {
			return 1;
		} else if (absV > 0.08) {
			return 0;
		} else {
			return 2;
		}
	}

	@Override
	public String getShaderCode() {
		return
				"float absV= (s-ptX)*(s-ptX)*((0.5-blurV)*100.0+1.0) + (t-0.5-ptY);\n" +
						"if(absV < 0.0){texel=desTexel;}\n" +
						"else{texel=srcTexel; }\n";
	}
}
