/*
 * Paints concentric rings around (ptX, ptY) that alternate between the two images. classify and
 * the shader share the ring formula: even ring indexes give 0 and srcTexel, odd ones give 1 and
 * desTexel.
 */
package com.velsavex.corephoto.transition;

public class BlenderGridCircle extends BaseBlender {

    public BlenderGridCircle() {
        blurRadius=0.45f;
        blenderName = "BlenderGridCircle";
    }

    @Override
    public int classify(float ptX, float ptY, float blurRadius, float x, float y){
        float offsetX=x-ptX;
        float offsetY=y-ptY;
        double r=Math.sqrt(offsetX*offsetX+offsetY*offsetY);
        // The default blurRadius 0.45 makes the factor 9.5, so r=0.1 falls in ring 0 and returns
        // 0, while r=0.2 falls in ring 1 and returns 1. A smaller blurRadius gives more, thinner
        // rings.
        double step=Math.floor(r*(90.0*(0.5-blurRadius)+5.0));
        return (step% 2.0==0.0) ? 0:1;
    }

    @Override
    public String getShaderCode() {
        return
                "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n" +
                        "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" +
                        "if(mod(step, 2.0)==0.0){" +
                        "   texel=srcTexel;\n" +
                        "}else{"+
                        "   texel=desTexel;\n" +
                        "}\n";

    }
}
