/*
 * When the inherited shaderEnabled flag is set, supplies a repeat effect that blends two
 * horizontally shifted samples of one texture. Otherwise it supplies a split on t at ptY. classify
 * always follows the split, returning 0, 2 or 1 as y crosses a band of blurRadius on each side of
 * ptY.
 */
package com.velsavex.corephoto.transition;

public class BlenderRepeatHorizontal2 extends BaseBlender {

	public BlenderRepeatHorizontal2() {
		blenderName = "BlenderRepeatH2";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y){
		if (y < ptY - blurRadius) {
			return 0;
		} else if (y < ptY + blurRadius) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public String getShaderCode() {
		if (shaderEnabled) {
			// effect is applied only to the t2 sample, and only when effectEnabled is set. At
			// s=0.1, t1 samples s=0.3 and t2 clamps to 0, and smoothstep gives 0, so t1 shows
			// alone. At s=0.5 the two samples are mixed half and half.
			return
					"float s=coordX;\n" +
							"float t=coordY;\n" +
							"vec3 t1=texture2D(inputImageTexture, vec2(clamp(s+0.2, 0.0, 1.0), t)).rgb;\n" +
							"vec3 t2=texture2D(inputImageTexture, vec2(clamp(s-0.2, 0.0, 1.0), t)).rgb;" +
							(effectEnabled ? "t2=effect(t2);" : "") +
					"float param=  smoothstep(0.3,0.7,s);\n" +
							"texel = mix(t1,t2,param);\n"
							+ " ";
		}
		// Fallback: param rises linearly from 0 at ptY-blurV to 1 at ptY+blurV, and the result is
		// tinted toward white as alpha drops below 1.
		return
				"if(t<(ptY-blurV)){\n" +
						"\t\ttexel=srcTexel;\n" +
						"}else if(t< (ptY+blurV)){\n" +
						" 	float param= (t-ptY+blurV)/(2.0*blurV);\n" +
						" 	texel= mix(srcTexel, desTexel, param);\n" +
						"     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
						"}else{\n" +
						"		texel=desTexel;\n" +
						"}";
	}
}
