/*
 * Builds a shader fragment that repeats the t range 0..0.5 in the half above it without mirroring,
 * so t=0.7 samples 0.2. The effect covers original t below 0.5.
 */
package com.velsavex.corephoto.effect;

public class RepeatUpDown2 extends MirrorBase {

    public RepeatUpDown2() {
        super(2,1);
        this.typeName="RepeatUD2";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}\n" +
                "{MIRROR_PLACER}"+

                (enabled ? "if(textureCoordinate.t<0.5){texel=effect(texel);}\n" :"");;
        return super.getShaderCode();
    }

}
