/*
 * When the inherited shaderEnabled flag is set, returns a snippet that repeats the first 0.33 of s
 * across the frame and blends in a copy shifted by 0.25 through the middle. Otherwise it returns a
 * split on s at splitV with a linear blend.
 */
package com.velsavex.corephoto.transition;

public class BlenderRepeatHorizontal3 extends BaseBlender {

	public BlenderRepeatHorizontal3() {
		blenderName = "BlenderRepeatH3";
	}

	@Override
	public String getShaderCode() {
		if (shaderEnabled) {
			// In the s<0.5 half, t1 turns into t2 across 0.25–0.35. In the other half, t2 turns
			// back into t1 across 0.65–0.75. At s=0.7, param is 0.5, mixing t1 read at 0.04 with
			// t2 read at 0.45.
			return "float s=coordX;\n" +
					"float t=coordY;\n" +
					"vec3 t1=texture2D(inputImageTexture, vec2(mod(s,0.33),t)).rgb;\n" +
					"vec3 t2=texture2D(inputImageTexture, vec2(clamp(s-0.25, 0.0, 1.0), t)).rgb;" +
					(effectEnabled ? "t2=effect(t2);" : "") +
					"if(s<0.5){\n" +
					"     float param=  smoothstep(0.25,0.35,s);\n" +
					"     texel = mix(t1,t2,param);\n" +
					" }else{\n" +
					"     float param=  smoothstep(0.65,0.75,s);\n" +
					"     texel = mix(t2,t1,param);\n" +
					" }\n";
		}

		// Fallback: param climbs linearly from 0 at splitV-blurV to 1 at splitV+blurV, with no
		// white tint.
		return
				"if(s<(splitV-blurV)){\n" +
						"\t\ttexel=srcTexel;\n" +
						"}else if(s<(splitV+blurV)){\n" +
						" 	float param= (s-splitV+blurV)/(2.0*blurV);\n" +
						"     texel= mix(srcTexel, desTexel, param);\n" +
						"}else{\n" +
						"		texel=desTexel;\n" +
						"}\n";
	}
}
