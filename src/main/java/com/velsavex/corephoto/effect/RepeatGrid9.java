/*
 * Builds a shader fragment that tiles the image 3 by 3 with fract(coord*3): s=0.5 samples 0.5 and
 * s=0.9 samples about 0.7. The effect covers the middle row and column, five tiles, leaving the
 * four corners plain.
 */
package com.velsavex.corephoto.effect;

public class RepeatGrid9 extends MirrorBase {

    public RepeatGrid9() {
        super(1, 1);
        this.typeName="Repeat9";
    }

    @Override
    public String getShaderCode() {
        frameCode = "vec2 nCoord=fract(textureCoordinate*3.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "{MIRROR_PLACER}"+

                (enabled ? "if((textureCoordinate.s>0.333&&textureCoordinate.s<0.666)||" +
                        "(textureCoordinate.t>0.333&&textureCoordinate.t<0.666)){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
