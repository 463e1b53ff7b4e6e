/*
 * Fills the lens-shaped regions between a cosine wave around ptY and its mirror image with the
 * source, and the rest with the destination. The wave frequency grows with blurRadius, and
 * classify returns 0 or 1 for the same test the shader uses.
 */
package com.velsavex.corephoto.transition;

public class BlenderTrigonometry1 extends BaseBlender {

    public BlenderTrigonometry1() {
        blenderName = "Trigonometry1";
    }

    @Override
    public int classify(float ptX, float ptY, float blurRadius, float x, float y){
        double a=(8+80*blurRadius);
        // Subtracting 3.1415 shifts the phase by about π, so v1 is nearly v2 mirrored about ptY.
        // Example with blurRadius 0: a=8, and at x=ptX v2 is ptY+0.25 and v1 about ptY-0.25, so
        // y=ptY returns 0.
        double v1 = ptY+ Math.cos(a*(x-ptX)-3.1415)/4.0;
        double v2 = ptY+ Math.cos(a*(x-ptX))/4.0;
        if( (y<v1&&y>v2)|| (y<v2&&y>v1) ){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public String getShaderCode() {
        return
		" float c= 8.0 + 80.0*blurV;\n"+
                " float v1= cos(c*(s-ptX)-3.1415)/4.0 + ptY;\n"+
                " float v2= cos(c*(s-ptX))/4.0+ ptY;\n"+
                "if(t>v1 && t<v2){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(t>v2 && t<v1){\n" +
                "     texel=srcTexel;\n" +
                "}else{\n" +
                "		texel=desTexel;\n" +
                "}";

    }
}
