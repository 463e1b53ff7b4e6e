/*
 * Splits the frame along the cubic t-ptY = (c(s-ptX))^3 with c = 1+16*blurV. A larger blurV
 * steepens the curve rather than widening the edge, and the fixed ±0.02 band sets the blend width.
 * The source lies below the curve and the destination above it.
 */
package com.velsavex.corephoto.transition;

public class Inverse1OpBlender extends BaseBlender {

    public Inverse1OpBlender() {
        // The default 0.1 gives c = 2.6.
        this.blurRadius = 0.1f;
        this.blenderName = "Inverse1Op";
    }


    @Override
    public int classify(float ptX, float ptY, float blurV, float s, float t) {
        double c=1.0f+ 16*blurV;
        // Example: blurV 0.1, ptX=ptY=0.5, point (0.6,0.5): 0-(2.6*0.1)^3 ≈ -0.0176, which is
        // inside the ±0.02 band, so the result is 2.
        double value=(t-ptY) - Math.pow(c*(s-ptX), 3);
        int classify;
        if(value<-0.02){
            classify=0;
        }else if(value<0.02){
            classify=2;
        }else{
            classify=1;
        }
        return classify;
    }

    @Override
    public String getShaderCode() {

        // The cube is written out as a product, matching Math.pow in classify.
        return " float c= 1.0 + 16.0*blurV;\n"+
                "float absV= (t-ptY) - (c*(s-ptX))*(c*(s-ptX))*(c*(s-ptX)) ;\n"+
                "float delta=0.02;\n" +
                "if(absV<-delta){\n"+
                "\t\ttexel=srcTexel;\n"+
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n"+
                "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n"+
                "}else{\n" +
                "\t\ttexel=desTexel;\n"+
                "}";
    }
}
