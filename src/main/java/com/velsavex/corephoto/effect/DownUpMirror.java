/*
 * Builds a shader fragment that folds t about 0.5: t=0.1 and t=0.9 both become 0.4, which keeps t
 * in 0..0.5. The effect covers original t above 0.5.
 */
package com.velsavex.corephoto.effect;

public class DownUpMirror extends MirrorBase {

    public DownUpMirror() {
        super(2,1);
        this.typeName="DUMirror";
    }

    @Override
    public String getShaderCode(){
        frameCode = "float s=textureCoordinate.s;\n" +
                "float t=textureCoordinate.t;\n" +
                "if(t>0.5){t=t-0.5;}\n" +
                "else{t=0.5-t;} \n" +
                "{MIRROR_PLACER}" +

                (enabled ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" :"");
        return super.getShaderCode();
    }


}
