/*
 * Builds a GLSL fragment with two rectangular insets stacked along t, each showing the whole image
 * scaled into it, over a full-frame background. The background is sampled first and then
 * overwritten only for pixels inside an inset. The effect is applied only there, and only when
 * enabled is set.
 */
package com.velsavex.corephoto.effect;

public class ContainerUdRect extends MirrorBase {

    public ContainerUdRect() {
        super(1,1);
        this.typeName="ContainerUDRect";
    }

    @Override
    public String getShaderCode() {
        // the mirrored layout samples with the s and t axes swapped
        if(mirrored){
            // Multiplying by 2.5 equals dividing by the 0.4 inset size, as the other branch does.
            // The second inset flips its X sample with 1.0 minus the scaled value.
            return "float absT1= abs(textureCoordinate.t-0.25);\n" +
                    "float absT2= abs(textureCoordinate.t-0.75);\n" +
                    "float absS= abs(textureCoordinate.s-0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(getCoordX(textureCoordinate.t), getCoordY(textureCoordinate.s))).rgb;\n"+
                    "if(absS <= 0.2){\n" +
                    "     if(absT1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.05)*2.5), getCoordY((textureCoordinate.s-0.3)*2.5))).rgb; "+
                     (enabled ? "texel=effect(texel);" :"")+
                    "     }else if(absT2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX(1.0-(textureCoordinate.t-0.55)*2.5), getCoordY((textureCoordinate.s-0.3)*2.5))).rgb; "+
                    (enabled ? "texel=effect(texel);" :"")+
                    "     }\n" +
                    "}";
        }else{
            // Both insets span s 0.3..0.7. The first spans t 0.05..0.45 and the second t
            // 0.55..0.95, with inclusive bounds. Example: (0.5,0.25) samples (0.2/0.4, 0.2/0.4) =
            // (0.5,0.5). A point at t=0.5 falls in the gap and keeps the background.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "float absT1= abs(textureCoordinate.t-0.25);\n" +
                    "float absT2= abs(textureCoordinate.t-0.75);\n" +
                    "float absS= abs(textureCoordinate.s-0.5);\n" +
                    "texel = texture2D(inputImageTexture, vec2(getCoordX(s), getCoordY(t))).rgb;\n"+
                    "if(absS <= 0.2){\n" +
                    "     if(absT1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture, vec2(getCoordX((s-0.3)/0.4), getCoordY((t-0.05)/0.4) ) ).rgb; "+
                    (enabled ? "texel=effect(texel);" :"")+
                    "     }else if(absT2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((s-0.3)/0.4), getCoordY((t-0.55)/0.4)  ) ).rgb; "+
                    (enabled ? "texel=effect(texel);" :"")+
                    "     }\n" +
                    "}";
        }
    }



}
