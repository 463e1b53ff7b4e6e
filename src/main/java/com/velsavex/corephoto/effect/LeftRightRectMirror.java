/*
 * Emits a GLSL snippet that first samples the full image as a background. Inside the horizontal
 * band |t-0.5|<=0.2, it then overwrites that sample with two 0.4-wide insets centred at s=0.25 and
 * s=0.75. Each inset shows the whole image at 1/2.5 scale, with the effect applied when enabled.
 */
package com.velsavex.corephoto.effect;

public class LeftRightRectMirror extends MirrorBase{
    public LeftRightRectMirror() {
        super(1, 1);
        typeName = "ContainerLRRect";
    }

    @Override
    public String getShaderCode() {
        String code;
        if (mirrored) {
            // Here s and t swap roles, and the right inset passes 1.0 minus its scaled value to
            // getCoordY. The background is written before the band test, so pixels outside both
            // insets keep it.
            code="float absS1= abs(textureCoordinate.s-0.25);\n" +
                    "float absS2= abs(textureCoordinate.s-0.75);\n" +
                    "float absT= abs(textureCoordinate.t-0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(getCoordX(textureCoordinate.t), getCoordY(textureCoordinate.s))).rgb;\n" +
                    "if(absT <= 0.2){\n" +
                    "     if(absS1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.3)*2.5), getCoordY((textureCoordinate.s-0.05)*2.5))).rgb; " +(enabled? "texel=effect(texel);":"")+
                    "     }else if(absS2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.3)*2.5), getCoordY(1.0-(textureCoordinate.s-0.55)*2.5))).rgb; " +(!enabled? "":"texel=effect(texel);")+
                    "     }\n" +
                    "}";
        }else{
            // Dividing by 0.4 is the same as multiplying by 2.5. For example, s=0.75, t=0.5 gives
            // ((0.75-0.55)/0.4, (0.5-0.3)/0.4) = (0.5,0.5), the source centre. Neither inset is
            // flipped in this branch.
            code="float s=textureCoordinate.s;\n"+
                    "float t=textureCoordinate.t;\n"+
                    "float absS1= abs(textureCoordinate.s-0.25);\n" +
                    "float absS2= abs(textureCoordinate.s-0.75);\n" +
                    "float absT= abs(textureCoordinate.t-0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(getCoordX(s), getCoordY(t))).rgb;\n" +
                    "if(absT <= 0.2){\n" +
                    "     if(absS1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture, vec2(getCoordX((s-0.05)/0.4), getCoordY((t-0.3)/0.4)) ).rgb; " +(enabled? "texel=effect(texel);":"")+
                    "     }else if(absS2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture, vec2(getCoordX((s-0.55)/0.4), getCoordY((t-0.3)/0.4)) ).rgb; " +(!enabled? "":"texel=effect(texel);")+
                    "     }\n" +
                    "}";
        }
        return code;
    }
}
