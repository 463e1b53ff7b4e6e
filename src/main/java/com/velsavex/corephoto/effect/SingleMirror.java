/*
 * Builds a shader fragment that samples at the unchanged coordinate and always appends the effect
 * call. Unlike the other effects here, it never consults enabled.
 */
package com.velsavex.corephoto.effect;

public class SingleMirror extends MirrorBase {

    public SingleMirror() {
        super(1, 1);
        this.typeName="M1";
    }

    @Override
    public String getShaderCode(){
        frameCode = "float s= textureCoordinate.s;\n" +
                "float t= textureCoordinate.t;\n" +
                "{MIRROR_PLACER}" +
                "texel = effect(texel);\n";
        return super.getShaderCode();
    }

}
