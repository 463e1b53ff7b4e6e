/*
 * Builds a shader fragment that handles the two t halves differently. Below 0.5, s becomes its
 * distance from 0.5. From 0.5 up, t drops by 0.5 and s folds with 1.0-s, so (0.8,0.7) samples
 * (0.2,0.2). The effect covers t below 0.5.
 */
package com.velsavex.corephoto.effect;

public class UpMirror extends MirrorBase{

    public UpMirror() {
        super(2,2);
        this.typeName="UrlDlr";
    }

    @Override
    public String getShaderCode(){
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t<0.5){ if(s<0.5){s=0.5-s;}else{s=s-0.5;} }\n" +
                "else{t=t-0.5; if(s>0.5){s=1.0-s;} };\n" +
                "{MIRROR_PLACER}" +
                (enabled ? "if(textureCoordinate.t<0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }


}
