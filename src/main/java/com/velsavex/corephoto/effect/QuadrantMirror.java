/*
 * Builds a 2x2 template. In the t<0.5 half, the right side mirrors the left. In the other half, t
 * is shifted down by 0.5, the left side is reflected and the right side is shifted into [0,0.5].
 * When enabled, the effect covers the t<0.5 half.
 */
package com.velsavex.corephoto.effect;

public class QuadrantMirror extends MirrorBase{
    public QuadrantMirror() {
        super(2, 2);
        typeName = "UlrDrl";
    }

    @Override
    public String getShaderCode() {
        frameCode="float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t<0.5){if(s>0.5){s=1.0-s;}}\n" +
                "else{t=t-0.5; if(s<0.5){s=0.5-s;}else{s=s-0.5;}};\n" +
                "{MIRROR_PLACER}" +
                (enabled? "if(textureCoordinate.t<0.5){texel=effect(texel);}\n":"");
        return super.getShaderCode();
    }
}
