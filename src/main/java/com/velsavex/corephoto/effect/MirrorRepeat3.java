/*
 * Tiles the image into three vertical strips by wrapping s with mod 0.3333. When enabled, the
 * effect is applied to the middle strip, and the base class inserts the lookup line.
 */
package com.velsavex.corephoto.effect;

public class MirrorRepeat3 extends MirrorBase {
    public MirrorRepeat3() {
        super(1, 3);
        typeName = "RepeatV3";
    }

    @Override
    public String getShaderCode() {

        // Rebuilt on every call so the current enabled flag is captured.
        frameCode = "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "s=mod(s,0.3333);\n" +
                    "{MIRROR_PLACER}" +
                    (enabled? "if(textureCoordinate.s>0.3333&&textureCoordinate.s<0.6666){texel=effect(texel);}\n":"");
        return super.getShaderCode();
    }

}
