/*
 * Repeats the image across four columns by wrapping s modulo 0.25. When enabled, the effect is
 * applied to the first and third columns.
 */
package com.velsavex.corephoto.effect;

public class MirrorRepeat4 extends MirrorBase {

    public MirrorRepeat4(){
        super(1, 4);
        typeName="RepeatV4";
    }

    @Override
    public String getShaderCode() {
        frameCode="float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "s=mod(s,"+(1.0f/4)+");\n" +
                "{MIRROR_PLACER}" +
                (enabled? "if(textureCoordinate.s<"+(1.0f/4)+"||(textureCoordinate.s>"+(2.0f/4)+"&&textureCoordinate.s<"+(3.0f/4)+")){texel=effect(texel);}\n":"") ;
        return super.getShaderCode();
    }

}
