/*
 * Emits GLSL that reads both sides of one texture: the left band shows it shifted, the right band
 * shows it shifted and flipped, and a middle strip cross-fades between them.
 */
package com.velsavex.corephoto.transition;

public class UlDrBlendTransition extends BaseBlender {


    public UlDrBlendTransition() {
        blenderName = "BlenderUlDr";
    }


    @Override
    public String getShaderCode() {
        // The string is built on each call, so the effect call is included only if effectEnabled
        // is set before getShaderCode runs. In the middle strip, param = (s - 0.4)/0.2; for
        // example, s = 0.5 gives an even half mix.
        return "float s=coordX;\n" +
                "float t=coordY;\n" +
                "if(s<0.4){texel = texture2D(inputImageTexture, vec2(s+0.2,t)).rgb;}\n" +
                "else if(s>0.6){texel = texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;" + (effectEnabled ? " texel=effect(texel);" : "") + " }\n" +
                "else{vec3 t1=texture2D(inputImageTexture, vec2(s+0.2,t)).rgb; vec3 t2=texture2D(inputImageTexture, vec2(s-0.2,1.0-t)).rgb;"
                + (effectEnabled ? "t2=effect(t2);" : "") +
                "float param= (s-0.4)/0.2; texel= mix(t1,t2,param); }\n";
    }

}
