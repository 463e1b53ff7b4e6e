/*
 * Divides the frame by a petal curve r = sin(2·a·angle)/2 around (ptX, ptY), where a grows by one
 * for each 0.05 of blurRadius. classify returns only 0 or 1, split at the curve itself, while the
 * shader adds a fixed 0.03 blend band on each side.
 */
package com.velsavex.corephoto.transition;

public class BlenderFlower1 extends BaseBlender {

    public BlenderFlower1() {
        blurRadius=0.25f;
        blenderName = "BlenderFlower1";
    }

    @Override
    public int classify(float ptX, float ptY, float blurRadius, float x, float y){

        float offsetX=x-ptX;
        float offsetY=y-ptY;
        double r=Math.sqrt(offsetX*offsetX+offsetY*offsetY);
        // When offsetX is 0 the quotient is infinite and atan gives ±π/2. At the centre both
        // offsets are 0, the result is NaN, and the comparison below is false, so 0 is returned.
        double an=Math.atan(offsetY/offsetX);
        double a=(Math.floor((double)blurRadius/0.05)+1);
        return (Math.sin(a*2.0*an)/2.0 < r)?1:0;
    }

    @Override
    public String getShaderCode() {
        return
		"float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n"+
				"float angle = atan((t-ptY), (s-ptX));\n"+
                "float num=floor(blurV/0.05)+1.0;\n"+
                "float absV= r - sin(num*2.0*angle)/2.0;\n"+ //equal to section line
				"float delta=0.03;\n" +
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
