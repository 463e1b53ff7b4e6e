/*
 * Builds a shader fragment that replaces each axis with its doubled distance from 0.5, so the
 * center maps to 0 and the edges to 1. Both (0.3,0.1) and (0.7,0.9) give (0.4,0.8). The effect
 * covers the quadrants where exactly one coordinate exceeds 0.5.
 */
package com.velsavex.corephoto.effect;

public class QuadrantMirror2 extends MirrorBase {


    public QuadrantMirror2() {
        super(1,1);
        this.typeName="R42";
    }

    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}else{t=0.5-t;}\n" +
                "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                " s=s*2.0; t=t*2.0;\n" +
                "{MIRROR_PLACER}"+

                (enabled ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }

}
