/*
 * Produces fragment-shader text that folds s about the centre, optionally applies effect() to the
 * right half, and blends the inputImageTexture7 sample over the result by its alpha.
 */
package com.velsavex.corephoto.effect.mirror;

public class Book1MirrorEffect extends MirrorEffect {
    public Book1MirrorEffect() {
        super(1, 2);
        typeName = "Book1Mirror";
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/mirrors/book.png"};
    }

    @Override
    public String getShaderCode() {
        // Example: s=0.8 becomes 0.2. When enabled is false, the effect() line is left out of the
        // shader.
        frameCode =
                "float s=textureCoordinate.s;\n" +
                        "float t=textureCoordinate.t;\n" +
                        "vec4 overlayText=texture2D(inputImageTexture7, textureCoordinate);\n" +
                        "if(s>0.5){s=1.0-s;}\n" +
                        "{MIRROR_PLACER}"+
                        (enabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n":"")+
                        "texel=mix(texel, overlayText.rgb, overlayText.a);\n" +
                        " \n";
        return super.getShaderCode();
    }

}
