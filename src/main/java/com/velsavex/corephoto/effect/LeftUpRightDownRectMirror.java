/*
 * Generates a GLSL snippet with two 0.4-square insets centred at (0.75,0.25) and (0.25,0.75),
 * drawn over a full-size background sample. Each inset maps the whole image into its square at
 * scale 2.5. Pixels inside an inset run the effect function when enabled, and mirrored swaps s and
 * t in every lookup.
 */
package com.velsavex.corephoto.effect;

public class LeftUpRightDownRectMirror extends MirrorBase {

    public LeftUpRightDownRectMirror() {
        super(1, 1);
        typeName = "ContainerLuRdRect";
    }

    @Override
    public String getShaderCode() {
        String code;
        if(mirrored){
            // The first square reads X from (t-0.05)*2.5 and Y from (s-0.55)*2.5. The second
            // passes 1.0-(s-0.05)*2.5 to getCoordY, which flips it.
            code="float absS1= abs(textureCoordinate.s-0.75);\n" +
                    "float absT1= abs(textureCoordinate.t-0.25);\n" +
                    "float absS2= abs(textureCoordinate.s-0.25);\n" +
                    "float absT2= abs(textureCoordinate.t-0.75);\n" +
                    "if(absS1<=0.2 && absT1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.05)*2.5), getCoordY((textureCoordinate.s-0.55)*2.5))).rgb; " +(enabled? "texel=effect(texel);":"")+
                    "}else if(absS2<=0.2 && absT2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.55)*2.5), getCoordY(1.0-(textureCoordinate.s-0.05)*2.5))).rgb; " +(!enabled? "":"texel=effect(texel);")+
                    "}else{\n" +
                    "     texel = texture2D(inputImageTexture, vec2(getCoordX(textureCoordinate.t), getCoordY(textureCoordinate.s))).rgb;\n" +
                    "}\n";
        }else{
            // For example, s=0.75, t=0.25 falls in the first square and reads ((0.75-0.55)*2.5,
            // (0.25-0.05)*2.5) = (0.5,0.5). Only the second square is flipped, through 1.0 minus
            // its scaled t.
            code="float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "float absS1= abs(textureCoordinate.s-0.75);\n" +
                    "float absT1= abs(textureCoordinate.t-0.25);\n" +
                    "float absS2= abs(textureCoordinate.s-0.25);\n" +
                    "float absT2= abs(textureCoordinate.t-0.75);\n" +
                    "if(absS1<=0.2 && absT1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.s-0.55)*2.5), getCoordY((textureCoordinate.t-0.05)*2.5))).rgb; " +(enabled? "texel=effect(texel);":"")+
                    "}else if(absS2<=0.2 && absT2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.s-0.05)*2.5), getCoordY(1.0-(textureCoordinate.t-0.55)*2.5))).rgb; " +(!enabled? "":"texel=effect(texel);")+
                    "}else{\n" +
                    "     texel = texture2D(inputImageTexture, vec2(getCoordX(s), getCoordY(t))).rgb;\n" +
                    "}\n";
        }
        return code;
    }

}
