/*
 * Builds a shader fragment whose right half mirrors the left, so s=0.8 samples s=0.2. The type
 * argument picks typeName: 2 and 3 give the container names, and any other value keeps LRMirror.
 */
package com.velsavex.corephoto.effect;

public class LeftRightMirror extends MirrorBase {

    public LeftRightMirror(){
        this(1);
    }

    public LeftRightMirror(int type){
        super(1,2,type);
        this.typeName="LRMirror";
        if(type==2){
            this.typeName="ContainerLR";
        }else if(type==3){
            this.typeName="ContainerLR3";
        }
    }



    @Override
    public String getShaderCode() {
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(s>0.5){s=1.0-s;}\n" +
                "{MIRROR_PLACER}" +
                (enabled ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }


}
