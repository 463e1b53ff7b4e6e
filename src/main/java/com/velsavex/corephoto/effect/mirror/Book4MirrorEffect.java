/*
 * Produces shader text in which both halves count t outward from 0.5. It optionally applies
 * effect() where the original t exceeds 0.5, and blends the inputImageTexture7 sample over it by
 * its alpha.
 */
package com.velsavex.corephoto.effect.mirror;

public class Book4MirrorEffect extends MirrorEffect {
    public Book4MirrorEffect() {
        super(2, 1);
        typeName = "Book4Mirror";
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/mirrors/book3.png"};
    }

    @Override
    public String getShaderCode() {
        // Example: t=0.9 and t=0.1 both become 0.4, and t=0.5 maps to 0, so the two halves mirror
        // each other from the centre.
        frameCode =
                "float s=textureCoordinate.s;\n" +
                        "float t=textureCoordinate.t;\n" +
                        "vec4 overlayText=texture2D(inputImageTexture7, textureCoordinate);\n" +
                        "if(t>0.5){t=t-0.5;}else{t=0.5-t;} \n" +
                        "{MIRROR_PLACER}"+
                        (enabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n":"")+
                        "texel=mix(texel, overlayText.rgb, overlayText.a);\n" +
                        " \n";
        return super.getShaderCode();
    }

}
