/*
 * Chooses between source and destination images across a diagonal line where x plus y is constant.
 * classify returns 0, 2 or 1 for the same regions that the GLSL snippet fills with srcTexel, a
 * white-tinted mix, or desTexel.
 */
package com.velsavex.corephoto.transition;

public class BlenderDiagonal1 extends BaseBlender {

    public BlenderDiagonal1() {
        blenderName = "BlenderDiagonal1";
    }

    @Override
    public int classify(float ptX, float ptY, float blurRadius, float x, float y){
        // Example: ptX=-0.2, ptY=0.2 and blurRadius 0.1 give splitV 0.7, so x+y below 0.6 returns
        // 0, below 0.8 returns 2, and anything else returns 1.
        double splitV = (Math.abs(ptX) + Math.abs(ptY)) / 2 + 0.5;
        // band width follows blurRadius, as in the shader
        if (x + y < splitV - blurRadius ) {
            return 0;
        } else if (x + y < splitV + blurRadius ) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getShaderCode() {
        return
        	" float splitV = (abs(ptX)+abs(ptY))/2.0+0.5;\n"+
				"if(t+s<(splitV - blurV)){\n" +
				"\t\ttexel=srcTexel;\n" +
				"}else if(t+s< (splitV + blurV)){\n" +
				" 	float dis= distance(s, t, 1.0, 1.0,-splitV-blurV);\n" +
				" 	texel= mix(srcTexel, desTexel, 1.0- dis/(blurV*1.4142));\n" +
				"     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
				"}else{\n" +
				"		texel=desTexel;\n" +
				"}";
    }
}
