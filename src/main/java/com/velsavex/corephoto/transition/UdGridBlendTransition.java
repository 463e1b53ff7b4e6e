/*
 * The row counterpart of the column grid: the cosine runs along the vertical offset, and its sign
 * is flipped left and right of startX by multiplying by dx. classify reserves |v| ≤ 0.05 for 2,
 * while the GLSL body uses only the sign of the product.
 */
package com.velsavex.corephoto.transition;

public class UdGridBlendTransition extends BaseBlender {


    public UdGridBlendTransition() {
        blurRadius = 0.45f;
        blenderName = "BlenderGridUD";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        // With distance 0.45 the frequency is 15. dy = 0 gives r = 1, so dx = -0.1 gives v = -0.1
        // < -0.05, and the result is 1.
        double r = Math.cos((coordY - startY) * 150.0 * (0.55 - distance));
        double s = coordX - startX;

        double v = r * s;

        if (v > 0.05) {
            return 0;
        } else if (v < -0.05) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public String getShaderCode() {
        return " float v1 = cos((t-ptY)*150.0*(0.55 - blurV)) ;\n" +
                "float v2=  s- ptX;\n" +
                " if(v1*v2 > 0.0){" +
                "texel=srcTexel;" +
                "}\n else{" +
                "texel = desTexel;" +
                "}\n";
    }

}
