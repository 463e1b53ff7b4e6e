/*
 * When the inherited shaderEnabled flag is set, supplies a repeat effect that blends two
 * vertically shifted samples of one texture. Otherwise it supplies a split on s at ptX with a
 * linear blend. classify always describes the split, returning 0, 2 or 1 as x crosses a band of
 * blurRadius around ptX.
 */
package com.velsavex.corephoto.transition;

public class BlenderRepeatVertical2 extends BaseBlender {

    public BlenderRepeatVertical2() {
        blenderName = "BlenderRepeatV2";
    }

    @Override
    public int classify(float ptX, float ptY, float blurRadius, float x, float y){
        // Example with ptX 0.5 and blurRadius 0.1: x=0.35 gives 0, x=0.45 gives 2, and x=0.65
        // gives 1.
        if (x < ptX - blurRadius) {
            return 0;
        } else if (x < ptX + blurRadius) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getShaderCode() {
        if (shaderEnabled) {
            // t1 reads 0.2 further along t and t2 reads 0.2 back, both clamped to the texture.
            // effect touches only t2, and only when effectEnabled is set. smoothstep then fades
            // from t1 to t2 between t=0.3 and t=0.7.
            return
                    "float s=coordX;\n" +
                            "float t=coordY;\n" +
                            "vec3 t1=texture2D(inputImageTexture, vec2(s,clamp(t+0.2, 0.0, 1.0))).rgb;\n" +
                            "vec3 t2=texture2D(inputImageTexture, vec2(s,clamp(t-0.2, 0.0, 1.0))).rgb;" +
                            (effectEnabled ? "t2=effect(t2);" : "") +
                            "float param=  smoothstep(0.3,0.7,t);\n" +
                            "texel = mix(t1,t2,param);\n"
                            + " ";
        }

        // Fallback: param is 0 at ptX-blurV and 1 at ptX+blurV, and the mixed colour is then
        // pulled toward white as alpha falls below 1.
        return
                "if(s<(ptX-blurV)){\n" +
                        "\t\ttexel=srcTexel;\n" +
                        "}else if(s<(ptX+blurV)){\n" +
                        " 	float param= (s-ptX+blurV)/(2.0*blurV);\n" +
                        "     texel= mix(srcTexel, desTexel, param);\n" +
                        "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
                        "}else{\n" +
                        "		texel=desTexel;\n" +
                        "}\n";
    }
}
