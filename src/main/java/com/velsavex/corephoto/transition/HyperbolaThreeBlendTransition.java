/*
 * Blends across an ellipse centred at (startX, startY) whose semi-axes a = 0.1 + 1.2*distance and
 * b = 0.1 + 0.8*distance both grow with distance. The inside maps to 1, which the shader draws as
 * desTexel, and the outside maps to 0, drawn as srcTexel. A fixed band of ±0.1 around the curve
 * returns 2 and cross-fades in the shader.
 */
package com.velsavex.corephoto.transition;

public class HyperbolaThreeBlendTransition extends BaseBlender {


    public HyperbolaThreeBlendTransition() {
        blurRadius = 0.25f;
        blenderName = "Hyperbola21";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        double a = 0.1 + 1.2 * distance;
        double b = 0.1 + 0.8 * distance;
        // With distance 0.5, a = 0.7 and b = 0.5. The point dx = 0.7, dy = 0 gives absV = 1 - 1 =
        // 0, which lies in the band, so the result is 2. The centre gives -1, which is below -0.1,
        // so the result is 1.
        double absV = (coordY - startY) * (coordY - startY) / (b * b) + (coordX - startX) * (coordX - startX) / (a * a) - 1.0;
        double delta = 0.1;

        if (absV < -delta) {
            return 1;
        } else if (absV < delta) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public String getShaderCode() {
        return " float a= 0.1 + 1.2*blurV;\n" +
                " float b=0.1 + 0.8*blurV;\n" +
                " float absV= (t-ptY)*(t-ptY)/(b*b) + (s-ptX)*(s-ptX)/(a*a) - 1.0;\n" +
                "float delta=0.1;\n" +
                "if(absV<-delta){\n" +
                "\t\ttexel=desTexel;\n" +
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(desTexel, srcTexel, param);\n" +
                "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
                "}else{\n" +
                "\t\ttexel=srcTexel;\n" +
                "}";
    }

}
