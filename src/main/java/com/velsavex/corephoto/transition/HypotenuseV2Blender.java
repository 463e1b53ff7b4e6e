/*
 * Three-way split along 5(s-ptX) + 2(t-ptY) = 0, which has the opposite slope to
 * HypotenuseV1Blender's line; classify and the GLSL use the same value and blurV thresholds.
 */
package com.velsavex.corephoto.transition;

public class HypotenuseV2Blender extends BaseBlender {

	public HypotenuseV2Blender() {
		this.blenderName = "BlenderHypotenuseV2";
	}

	@Override
	public int classify(float ptX, float ptY, float blurV, float s, float t) {
		// Example: ptX=ptY=0.5, blurV=0.1, point (0.5,0.6): 0+0.2 = 0.2, which is at least 0.1, so
		// the result is 1 (destination).
		double value=5.0*(s-ptX) + 2.0*(t-ptY);
		int classify;
		if(value<-blurV){
			classify=0;
		}else if(value<blurV){
			classify=2;
		}else{
			classify=1;
		}
		return classify;
	}

	@Override
	public String getShaderCode() {
		return " float absV = 5.0*(s-ptX) + 2.0*(t-ptY);\n"+
				"if(absV< -blurV){\n" +
				"\t\ttexel=srcTexel;\n"+
				"}else if(absV < blurV){\n" +
				" \tfloat param= (absV+blurV)/(2.0*blurV);\n" +
			    " \ttexel= mix(srcTexel, desTexel, param);\n"+
				"     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n"+
				"}else{\n" +
				"\t\ttexel=desTexel;\n"+
			    "}";
	}

}
