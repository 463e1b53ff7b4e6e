/*
 * Builds a GLSL fragment snippet that draws two circular insets of radius 0.225, centred at
 * (0.25,0.5) and (0.75,0.5), over a full-size copy of the image. Each inset shows the whole image
 * scaled down. The snippet relies on the surrounding shader for textureCoordinate,
 * inputImageTexture, texel, getCoordX and getCoordY, and for effect when enabled.
 */
package com.velsavex.corephoto.effect;

public class CircleMirror extends MirrorBase{
    public CircleMirror() {
        super(1, 1);
        typeName = "ContainerLRCircle";
    }

    @Override
    public String getShaderCode() {
        String code;
        // Mirrored swaps s and t in every lookup, and the right circle also passes 1.0 minus its
        // scaled value to getCoordY, which flips it.
        if (mirrored) {
            // Since 2.222 ≈ 1/0.45, s in [0.025,0.475] maps to [0,1]. For example, s=0.25 gives
            // (0.25-0.025)*2.222 ≈ 0.5, the centre of the source.
            code="float radius1= length(textureCoordinate - vec2(0.25,0.5));\n" +
                    "float radius2= length(textureCoordinate - vec2(0.75,0.5));\n" +
                    "if(radius1<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.275)*2.222), getCoordY((textureCoordinate.s-0.025)*2.222))).rgb; " +(enabled? "texel=effect(texel);":"")+
                    "}else if(radius2<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.275)*2.222), getCoordY(1.0-(textureCoordinate.s-0.525)*2.222))).rgb; " +(!enabled? "":"texel=effect(texel);")+
                    "}else{\n"+
                    "     texel = texture2D(inputImageTexture, vec2(getCoordX(textureCoordinate.t), getCoordY(textureCoordinate.s))).rgb;\n" +
                    "}\n";
        }else{
            // Both circles take Y from (t-0.275)*2.222. The left circle takes X from
            // (s-0.025)*2.222 and the right from (s-0.525)*2.222. The effect runs only inside a
            // circle, and only when enabled.
            code="float s=textureCoordinate.s;\n"+
                    "float t=textureCoordinate.t;\n"+
                    "float radius1= length(textureCoordinate - vec2(0.25,0.5));\n" +
                    "float radius2= length(textureCoordinate - vec2(0.75,0.5));\n" +
                    "if(radius1<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.s-0.025)*2.222), getCoordY((textureCoordinate.t-0.275)*2.222))).rgb; " +(enabled? "texel=effect(texel);":"")+
                    "}else if(radius2<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.s-0.525)*2.222), getCoordY((textureCoordinate.t-0.275)*2.222))).rgb; " +(!enabled? "":"texel=effect(texel);")+
                    "}else{\n"+
                    "     texel = texture2D(inputImageTexture, vec2(getCoordX(s), getCoordY(t))).rgb;\n" +
                    "}\n";
        }
        return code;
    }
}
