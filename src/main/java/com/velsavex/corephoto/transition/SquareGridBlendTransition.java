/*
 * Builds a square-cell grid from cos(k*dx) + sin(k*dy), where k = 100*(0.65 - distance), so the
 * cells grow larger as distance nears 0.65. classify answers 0 or 1 in Java, and getShaderCode
 * picks srcTexel or desTexel on the sign of the same sum.
 */
package com.velsavex.corephoto.transition;

public class SquareGridBlendTransition extends BaseBlender {


    public SquareGridBlendTransition() {
        blenderName = "BlenderGridSquare";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        // At the start point the sum is cos 0 + sin 0 = 1. That is not below -0.05, so the result
        // is 1, and the shader likewise shows desTexel there.
        double absV = Math.cos((coordX - startX) * (0.65 - distance) * 100.0) + Math.sin((coordY - startY) * (0.65 - distance) * 100.0);
        return absV < -0.05 ? 0 : 1;
    }

    @Override
    public String getShaderCode() {
        return " float absV=cos((s-ptX)*(0.65-blurV)*100.0)+sin((t-ptY)*(0.65-blurV)*100.0);\n" +
                "if(absV<0.0){" +
                "     texel=srcTexel;\n" +
                "}else{" +
                "     texel=desTexel;\n" +
                "}\n";
    }

}
