/*
 * Builds a shader fragment that tiles the image 2 by 2 with fract(coord*2), so (0.7,0.2) samples
 * (0.4,0.4). The effect covers the two tiles where exactly one coordinate exceeds 0.5.
 */
package com.velsavex.corephoto.effect;

public class RepeatGrid4 extends MirrorBase {

    public RepeatGrid4() {
        super(1, 1);
        this.typeName="Repeat4";
    }

    @Override
    public String getShaderCode() {
        frameCode = "vec2 nCoord=fract(textureCoordinate*2.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "{MIRROR_PLACER}" +
                (enabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
