/*
 * Builds a shader fragment of six tiles, two along t and three along s, using mod. For example,
 * (0.5,0.7) samples (about 0.1667, 0.2). The effect covers the three tiles with t below 0.5.
 */
package com.velsavex.corephoto.effect;

public class RepeatTile62 extends MirrorBase {

    public RepeatTile62() {
        super(2,3);
        this.typeName="Repeat62";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s= textureCoordinate.x;\n" +
                "float t= textureCoordinate.y;\n" +
                "t=mod(t,0.5);\n" +
                "s=mod(s,0.3333);\n" +
                "{MIRROR_PLACER}" +

                (enabled ? "if(textureCoordinate.t<0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
