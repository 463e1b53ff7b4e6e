/*
 * Builds a shader fragment that replaces s with its distance from 0.5, so both halves mirror
 * outward from the center. For example, s=0.2 and s=0.8 both sample 0.3. The effect covers the
 * right half.
 */
package com.velsavex.corephoto.effect;

public class RightLeftMirror extends MirrorBase {

    public RightLeftMirror() {
        super(1,2);
        this.typeName="RLMirror";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=s-0.5;}\n" +
                "else{s=0.5-s;}\n" +
                "{MIRROR_PLACER}" +

                (enabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }


}
