/*
 * Produces a checker of columns: the cosine of horizontal offset flips sign every half period, and
 * multiplying it by the vertical offset flips it again above and below startY. The Java classify
 * adds a neutral band |v| ≤ 0.05 that returns 2. The GLSL body tests only the sign.
 */
package com.velsavex.corephoto.transition;

public class LrGridBlendTransition extends BaseBlender {


    public LrGridBlendTransition() {
        blurRadius = 0.45f;
        blenderName = "BlenderGridLR";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        // The frequency is 150*(0.55 - distance), for example 15 at distance 0.45. Then dx = 0
        // gives r = 1, and dy = 0.1 gives v = 0.1 > 0.05, so the result is 0.
        double r = Math.cos((coordX - startX) * 150.0 * (0.55 - distance));
        double s = coordY - startY;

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
        return " float v1 =  cos((s-ptX)*150.0*(0.55 - blurV)) ;\n" +
                "float v2=  t- ptY;\n" +
                " if(v1*v2 > 0.0){" +
                "texel=srcTexel;" +
                "}\n else{" +
                "texel = desTexel;" +
                "}\n";
    }

}
