/*
 * Draws vertical stripes of source and destination that depend only on the horizontal offset from
 * startX. classify and the GLSL body use the same stripe index and parity rule.
 */
package com.velsavex.corephoto.transition;

public class VerticalGridBlendTransition extends BaseBlender {


    public VerticalGridBlendTransition() {
        blurRadius = 0.45f;
        blenderName = "BlenderGridV";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        double r = (coordX - startX);
        // With distance 0.45 the frequency is 9.5. r = 0.1 gives floor(0.95) = 0, which is even,
        // so the result is 0. r = 0.15 gives floor(1.425) = 1, so the result is 1.
        return Math.floor(r * (90.0 * (0.5 - distance) + 5.0)) % 2.0 == 0 ? 0 : 1;
    }

    @Override
    public String getShaderCode() {
        return "float r= s-ptX;\n" +
                "float step= floor(r*(90.0*(0.5-blurV)+5.0));\n" +
                "if(mod(step, 2.0)==0.0){" +
                "   texel=srcTexel;\n" +
                "}else{" +
                "   texel=desTexel;\n" +
                "}\n";
    }

}
