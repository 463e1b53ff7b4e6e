/*
 * Builds a shader fragment of six tiles, three along t and two along s, using mod. For example,
 * (0.7,0.5) samples (0.2, about 0.1667). The effect covers the three tiles with s below 0.5.
 */
package com.velsavex.corephoto.effect;

public class RepeatTile61 extends MirrorBase {

    public RepeatTile61() {
        super(3,2);
        this.typeName="Repeat61";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s= textureCoordinate.x;\n" +
                "float t= textureCoordinate.y;\n" +
                "t=mod(t,0.3333);\n" +
                "s=mod(s,0.5);\n" +
                "{MIRROR_PLACER}" +

                (enabled ? "if(textureCoordinate.s<0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
