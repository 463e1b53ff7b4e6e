/*
 * Shader text folds t about 0.5 so the second half mirrors the first. It optionally applies
 * effect() where the original t exceeds 0.5, and blends the inputImageTexture7 sample over it by
 * alpha.
 */
package com.velsavex.corephoto.effect.mirror;

public class Piece3MirrorEffect extends MirrorEffect {
    public Piece3MirrorEffect() {
        super(2, 1);
        typeName = "Piece3Mirror";
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/mirrors/piece.png"};
    }

    @Override
    public String getShaderCode() {
        // Example: t=0.6 becomes 0.4. With enabled false, no effect() call appears in the shader
        // at all.
        frameCode =
                "float s=textureCoordinate.s;\n" +
                        "float t=textureCoordinate.t;\n" +
                        "vec4 overlayText=texture2D(inputImageTexture7, textureCoordinate);\n" +
                        "if(t>0.5){t=1.0-t;}\n" +
                        "{MIRROR_PLACER}"+
                        (enabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n":"")+
                        "texel=mix(texel, overlayText.rgb, overlayText.a);\n" +
                        " \n";
        return super.getShaderCode();
    }

}
