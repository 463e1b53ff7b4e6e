/*
 * Splits the frame along a sine wave plus a slope through (ptX, ptY), whose frequency and slope
 * both grow with blurRadius. classify and the shader share the curve, the fixed 0.03 band, and the
 * order 0/src, 2/mix, 1/dest.
 */
package com.velsavex.corephoto.transition;

public class BlenderSine12 extends BaseBlender {

	public BlenderSine12() {
		blurRadius = 0.25f;
		blenderName = "Sin12Op";
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y) {
		double a=16*blurRadius +1;
		// The default blurRadius 0.25 gives a=5, so the curve is y = ptY + sin(5dx)/2 + 0.5dx. At
		// x=ptX, a point 0.02 above ptY lies in the band and returns 2.
		double absV= (y-ptY) - Math.sin(a*(x-ptX))/2.0 - a/10.0*(x-ptX);
		double delta=0.03;
		if(absV< -delta){
			return 0;
		}else if(absV < delta){
			return 2;
		}else{
			return 1;
		}
	}

	@Override
	public String getShaderCode() {
		return
		"   float a= 1.0 + 16.0*blurV;\n"+
				" float absV= (t-ptY) - sin(a*(s-ptX))/2.0 - a/10.0*(s-ptX);\n" +
				" float delta=0.03;\n" +
				"if(absV< -delta){\n" +
				"\t\ttexel=srcTexel;\n" +
				"}else if(absV < delta){\n" +
				" 	float param= (absV+delta)/(2.0*delta);\n" +
				" 	texel= mix(srcTexel, desTexel, param);\n" +
				"     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
				"}else{\n" +
				"		texel=desTexel;\n" +
				"}";
	}
}
