/*
 * Paints wavy vertical stripes: the cosine runs along y and the stripes advance with x. classify
 * returns 0 for even stripe indexes and 1 for odd ones, just as the shader picks srcTexel and
 * desTexel.
 */
package com.velsavex.corephoto.transition;

public class BlenderGridCurve2 extends BaseBlender {

    public BlenderGridCurve2() {
        blurRadius=0.45f;
        blenderName = "BlenderGridCurve2";
    }

    @Override
    public int classify(float ptX, float ptY, float blurRadius, float x, float y){
        double r = Math.cos((y-ptY)*100.0) + (x-ptX)*100.0;
        // Example with blurRadius 0.45: at y=ptY, x-ptX=0.15 gives r=16, step 1 and result 1.
        double step=Math.floor(r*(0.5-blurRadius+0.05));
        return (step% 2.0==0.0) ? 0:1;
    }

    @Override
    public String getShaderCode() {
        return
                " float r = cos((t-ptY)*100.0) + (s-ptX)*100.0 ;\n" +
                        "float step= floor(r*(0.5-blurV+0.05));\n" +
                        "if(mod(step, 2.0)==0.0){" +
                        "   texel=srcTexel;\n" +
                        "}else{"+
                        "   texel=desTexel;\n" +
                        "}\n";

    }
}
