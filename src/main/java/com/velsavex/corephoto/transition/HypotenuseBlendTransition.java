package com.velsavex.corephoto.transition;

public class HypotenuseBlendTransition extends BaseBlender {

    public HypotenuseBlendTransition() {
        blenderName = "BlenderHypotenuseH1";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        double s = coordX - startX;
        double t = coordY - startY;

        // With distance 0.1, dx = 0.02 and dy = 0 give absV = 0.04. That is inside the band, so
        // the result is 2; in the shader param = (0.04 + 0.1)/0.2 = 0.7.
        double absV = 2 * s + 5 * t;
        return absV < -distance ? 0 : (absV < distance ? 2 : 1);
    }

    @Override
    public String getShaderCode() {
        return " float absV = 2.0*(s-ptX)+ 5.0*(t-ptY);\n" +
                "if(absV< -blurV){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(absV < blurV){\n" +
                " \tfloat param= (absV+blurV)/(2.0*blurV);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}";
    }

}
