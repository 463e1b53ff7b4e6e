/*
 * Builds a shader fragment that repeats t in three strips with mod(t,0.3333). For example, t=0.5
 * samples about 0.1667, and t stays below 0.3333 here. The effect covers the middle strip.
 */
package com.velsavex.corephoto.effect;

public class RepeatHorizontal3 extends MirrorBase {


    public RepeatHorizontal3() {
        super(3, 1);
        this.typeName="RepeatH3";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "t=mod(t,0.3333);\n" +
                "{MIRROR_PLACER}"+
                (enabled ? "if(textureCoordinate.t>0.3333&&textureCoordinate.t<0.6666){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
