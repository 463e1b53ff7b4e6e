/*
 * Builds a shader fragment whose right half shows the left half turned 180 degrees, so (0.8,0.3)
 * samples (0.2,0.7). The effect test reads textureCoordinate because s and t are already remapped.
 */
package com.velsavex.corephoto.effect;

public class DiagonalMirror extends MirrorBase {

    public DiagonalMirror() {
        super(1,2);
        this.typeName="LuRd";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                "{MIRROR_PLACER}" +
                (enabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }


}
