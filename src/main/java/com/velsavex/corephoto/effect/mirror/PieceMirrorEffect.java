/*
 * Shader text leaves s and t unfolded and runs effect() on every pixel whether or not enabled is
 * set. It then mixes the inputImageTexture7 sample in by its alpha.
 */
package com.velsavex.corephoto.effect.mirror;

public class PieceMirrorEffect extends MirrorEffect {
    public PieceMirrorEffect() {
        super(1, 1);
        typeName = "PieceMirror";

    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/mirrors/piece.png"};
    }

    @Override
    public String getShaderCode() {
        // Example: overlay alpha 1 shows only the overlay colour, and alpha 0 shows only the
        // processed texel.
        frameCode =
                "float s=textureCoordinate.s;\n" +
                        "float t=textureCoordinate.t;\n" +
                        "vec4 overlayText=texture2D(inputImageTexture7, textureCoordinate);\n" +
                        "{MIRROR_PLACER}"+
                        "texel=effect(texel);\n" +
                        "texel=mix(texel, overlayText.rgb, overlayText.a);\n";
        return super.getShaderCode();
    }

}
