/*
 * Blends source and destination across a hyperbola centred at (startX, startY) that opens up and
 * down. The vertical term is divided by a fixed 0.01, and the horizontal width a = (distance +
 * 0.1)/1.5 grows with distance. classify returns 0 (source side), 2 (band) or 1 (destination
 * side). The GLSL body uses the same thresholds and cross-fades inside the band.
 */
package com.velsavex.corephoto.transition;

public class HyperbolaOneBlendTransition extends BaseBlender {


    public HyperbolaOneBlendTransition() {
        blenderName = "Hyperbola11";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        // With distance 0.2, a = 0.2 and delta = 1.2. The point dx = 0, dy = 0.1 gives absV = 1 -
        // 0 - 1 = 0, so it lies inside the band and the result is 2.
        double absV = (coordY - startY) * (coordY - startY) / 0.01 - (coordX - startX) * (coordX - startX) / (((distance + 0.1) / 1.5) * ((distance + 0.1) / 1.5)) - 1.0;
        double delta = distance + 1.0;

        // Points that are far apart sideways make absV strongly negative and land on the source
        // side. Points that are far apart vertically make it strongly positive and land on the
        // destination side.
        if (absV < -delta) {
            return 0;
        } else if (absV < delta) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getShaderCode() {
        // Inside the band, param goes from 0 at -delta to 1 at +delta. The mixed texel is then
        // pulled toward white by mix(white, texel, alpha): alpha 1 leaves it unchanged, and alpha
        // 0 makes it fully white.
        return " float a= (blurV+0.1)/1.5;\n" +
                " float absV= (t-ptY)*(t-ptY)/0.01 - (s-ptX)*(s-ptX)/(a*a)-1.0;\n" +
                "float delta=blurV+1.0;\n" +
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
