/*
 * Builds a shader fragment whose right half repeats the left without mirroring: s=0.8 samples 0.3,
 * which keeps s in 0..0.5. The effect covers the right half.
 */
package com.velsavex.corephoto.effect;

public class RepeatLeftRight2 extends MirrorBase {


    public RepeatLeftRight2() {
        super(1, 2);
        this.typeName="RepeatLR2";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=s-0.5;}\n" +
                "{MIRROR_PLACER}" +
                (enabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
