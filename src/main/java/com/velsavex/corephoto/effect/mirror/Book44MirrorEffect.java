/*
 * Shader text mirrors four strips of t into [0,0.25] and optionally runs effect() on the first and
 * third strips by unfolded t. It then blends the inputImageTexture7 sample in by alpha; it matches
 * Book43MirrorEffect except for the texture path.
 */
package com.velsavex.corephoto.effect.mirror;

public class Book44MirrorEffect extends MirrorEffect {
    public Book44MirrorEffect() {
        super(4, 1);
        typeName = "Book44Mirror";
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/mirrors/book44.png"};
    }

    @Override
    public String getShaderCode() {
        // Example: t=0.55 gives mod 0.05 and stays; t=0.8 gives 0.3 and folds to 0.2. Overlay
        // alpha 0 keeps texel, and alpha 1 replaces it with the overlay colour.
        frameCode =
                "float s=textureCoordinate.s;\n" +
                        "float t=textureCoordinate.t;\n" +
                        "vec4 overlayText=texture2D(inputImageTexture7, textureCoordinate);\n" +
                        "t=mod(t,0.5);\n"+
                        "if(t>0.25){t=0.5-t;}\n" +
                        "{MIRROR_PLACER}"+
                        (enabled ? "if(textureCoordinate.t<0.25||(textureCoordinate.t>0.5&&textureCoordinate.t<0.75)){texel=effect(texel);}\n":"")+
                        "texel=mix(texel, overlayText.rgb, overlayText.a);\n";
        return super.getShaderCode();
    }

}
