/*
 * Flips both s and t wherever t>0.5, so that half is the other half rotated by 180 degrees. When
 * enabled, that half also gets the effect.
 */
package com.velsavex.corephoto.effect;

public class UpDownRightMirror extends MirrorBase {
    public UpDownRightMirror() {
        super(2, 1);
        typeName = "UlDr";
    }

    @Override
    public String getShaderCode() {
        frameCode="float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                "{MIRROR_PLACER}" +
                (enabled? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n":"");
        return super.getShaderCode();
    }

}
