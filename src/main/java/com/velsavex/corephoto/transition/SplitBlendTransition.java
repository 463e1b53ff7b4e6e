/*
 * Divides the frame into four sectors using the quadratic dx² + 4*dx*dy - dy². It is zero on two
 * lines through the start point with slopes 2 ± √5, whose product is -1, so the lines are
 * perpendicular. Opposite sectors share a sign. A band of ±distance/10 returns 2 and cross-fades
 * in the GLSL body.
 */
package com.velsavex.corephoto.transition;

public class SplitBlendTransition extends BaseBlender {


    public SplitBlendTransition() {
        blurRadius = 0.01f;
        blenderName = "BlenderSplit4";


    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {

        // With distance 0.01, delta = 0.001. dx = 0.1, dy = 0 gives absV = 0.01 > delta, so the
        // result is 1. dx = 0, dy = 0.1 gives -0.01, so the result is 0.
        double absV = ((coordX - startX) * (coordX - startX) + 4.0 * (coordX - startX) * (coordY - startY) - (coordY - startY) * (coordY - startY));
        double delta = distance / 10.0;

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
        return " float absV = (s-ptX)*(s-ptX) + 4.0*(s-ptX)*(t-ptY) - (t-ptY)*(t-ptY);\n" +
                "float delta=blurV/10.0;\n" +
                "if(absV< -delta){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
    }

}
