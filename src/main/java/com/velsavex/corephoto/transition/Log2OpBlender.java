/*
 * Mirror image of Log1OpBlender across the vertical through ptX. The curve is t-ptY =
 * -log(5(ptX-s)+0.5), the blend band has half-width blurV/2, and points where the log argument is
 * not positive default to the source side.
 */
package com.velsavex.corephoto.transition;

public class Log2OpBlender extends BaseBlender {

    public Log2OpBlender() {
        this.blenderName = "Log2Op";
    }

    @Override
    public int classify(float ptX, float ptY, float blurV, float s, float t) {
        double u=blurV*0.5;
        double c=-u-1;
        // The argument is positive only for s < ptX+0.1; for example, s = ptX adds log(0.5) ≈
        // -0.69 to t-ptY.
        if((-s+ptX)*5+0.5>0){
            c=(t-ptY) + Math.log((-s+ptX)*5+0.5);
        }
        // Example: blurV 0.2 and a point at (ptX-0.1, ptY) give c = log(1.0) = 0, which is inside
        // ±0.1, so the result is 2.
        return c< -u ? 0: c< u ? 2: 1;
    }

    @Override
    public String getShaderCode() {
        return "float delta=blurV*0.5;\n" +
                "float absV = -delta-1.0;\n" +
                " float ss=5.0*(-s+ptX)+0.5;\n" +
                " if(ss>0.0){ absV= (t-ptY) + log(ss); }\n" +
                "if(absV< -delta){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
    }


}
