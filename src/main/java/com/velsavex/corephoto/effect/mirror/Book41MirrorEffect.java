/*
 * Produces shader text that splits s into four strips and folds each pair so every strip maps into
 * [0,0.25]. It optionally applies effect() to the first and third strips, then blends the
 * inputImageTexture7 sample over the result by its alpha.
 */
package com.velsavex.corephoto.effect.mirror;

public class Book41MirrorEffect extends MirrorEffect {
    public Book41MirrorEffect() {
        super(1, 4);
        typeName = "Book41Mirror";
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/mirrors/book41.png"};
    }

    @Override
    public String getShaderCode() {
        // Example: s=0.7 gives mod 0.2 and stays 0.2, while s=0.9 gives 0.4 and folds to 0.1. The
        // effect() test uses the unfolded textureCoordinate.s.
        frameCode =
                "float s=textureCoordinate.s;\n" +
                        "float t=textureCoordinate.t;\n" +
                        "vec4 overlayText=texture2D(inputImageTexture7, textureCoordinate);\n" +
                        "s=mod(s,0.5);\n"+
                        "if(s>0.25){s=0.5-s;}\n" +
                        "{MIRROR_PLACER}"+
                        (enabled ? "if(textureCoordinate.s<0.25||(textureCoordinate.s>0.5&&textureCoordinate.s<0.75)){texel=effect(texel);}\n":"")+
                        "texel=mix(texel, overlayText.rgb, overlayText.a);\n";
        return super.getShaderCode();
    }

}
