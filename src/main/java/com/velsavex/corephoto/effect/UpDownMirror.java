/*
 * Folds t around 0.5 so the t>0.5 half reflects the other half, and that half gets the effect when
 * enabled. The constructor's index sets the variant and picks the thumbnail name.
 */
package com.velsavex.corephoto.effect;

public class UpDownMirror extends MirrorBase {

    public UpDownMirror() {
        this(1);
    }

    public UpDownMirror(int index) {
        super(2, 1, index);
        typeName = "UDMirror";
        // Any index other than 2 or 3 keeps "UDMirror".
        if(index==2){
            typeName = "ContainerUD";
        }else if(index==3){
            typeName = "ContainerUD3";
        }
    }

    @Override
    public String getShaderCode() {
        frameCode="float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=1.0-t;}\n" +
                "{MIRROR_PLACER}" +
                (enabled? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n":"");
        return super.getShaderCode();
    }

}
