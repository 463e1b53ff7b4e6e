/*
 * Builds a shader fragment that repeats t in four strips with mod(t,0.25), so t=0.6 samples 0.1.
 * The effect covers the first and third strips: t below 0.25, and t between 0.5 and 0.75.
 */
package com.velsavex.corephoto.effect;

public class RepeatHorizontal4 extends MirrorBase {

    public RepeatHorizontal4() {
        super(4, 1);
        this.typeName="RepeatH4";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "t=mod(t,0.25);\n" +
                "{MIRROR_PLACER}"+

                (enabled ? "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
