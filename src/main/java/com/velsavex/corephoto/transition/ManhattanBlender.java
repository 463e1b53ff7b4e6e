/*
 * Classifies pixels against a diamond around (ptX, ptY) using the sum of the absolute offsets: 0
 * outside 0.3 + blur, 1 inside 0.25 + blur and 2 between. getShaderCode emits the matching GLSL
 * ramp, and the constructor sets blurRadius to 0.1.
 */
package com.velsavex.corephoto.transition;

public class ManhattanBlender extends BaseBlender {

    public ManhattanBlender() {

        blenderName= "BlenderRP2";
        blurRadius= 0.1f;
    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {

        float dist= Math.abs(s-ptX) + Math.abs(t-ptY);

        // Example with centre (0.5, 0.5), blur 0.1 and pixel (0.7, 0.6): dist 0.3 is below 0.35,
        // so the result is 1.
        if(dist > 0.3+ blur){
            return 0;
        }else if(dist < 0.25+ blur){
            return 1;
        }else {
            return 2;
        }

    }

    @Override
    public String getShaderCode() {
        // param falls from 1 at 0.25 + blurV to 0 at 0.3 + blurV.
        return "float absV= abs(textureCoordinate.s-ptX) + abs(textureCoordinate.t-ptY);\n" +
                "if(absV>0.3+blurV){texel=srcTexel;}\n" +
                "else if(absV<0.25+blurV){" +
                "      texel=desTexel;     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n }\n"+
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.05;     texel= mix(srcTexel,desTexel,param); }\n" ;
    }

}
