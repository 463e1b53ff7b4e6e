/*
 * Builds a shader fragment that tiles the image 4 by 4 with fract(coord*4), so (0.6,0.1) samples
 * (0.4,0.4). The effect covers the middle two rows and columns, leaving only the four corner tiles
 * plain.
 */
package com.velsavex.corephoto.effect;

public class RepeatGrid16 extends MirrorBase {

    public RepeatGrid16() {
        super(1, 1);
        this.typeName="Repeat16";
    }

    @Override
    public String getShaderCode() {
        frameCode = "vec2 nCoord=fract(textureCoordinate*4.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "{MIRROR_PLACER}" +
                (enabled ? "if((textureCoordinate.s>0.25&&textureCoordinate.s<0.75)||" +
                        "(textureCoordinate.t>0.25&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }
}
