/*
 * Builds a GLSL fragment with two circular insets of radius 0.225, centered at (0.5,0.25) and
 * (0.5,0.75), over a full-frame background. Each inset shows the whole image scaled into its
 * 0.45-wide bounding square. The effect call is written into the text only when enabled is set,
 * and only inside the insets.
 */
package com.velsavex.corephoto.effect;

public class ContainerUdCircle extends MirrorBase {

    public ContainerUdCircle() {
        super(1,1);
        this.typeName="ContainerUDCircle";
    }


    @Override
    public String getShaderCode() {
        // the mirrored layout samples with the s and t axes swapped
        if(mirrored){
            // The 2.222 factor is about 1/0.45. In the first inset, t from 0.025 to 0.475 maps to
            // 0..1, so its center (0.5,0.25) samples (0.5,0.5). The second inset also flips its Y
            // sample.
            return "float radius1= length(textureCoordinate - vec2(0.5,0.25));\n" +
                    "float radius2= length(textureCoordinate - vec2(0.5,0.75));\n"+
                    "if(radius1<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.025)*2.222), getCoordY((textureCoordinate.s-0.275)*2.222))).rgb; " +
                    (enabled ? "texel=effect(texel);" :"")+
                    "}else if(radius2<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.525)*2.222), getCoordY(1.0-(textureCoordinate.s-0.275)*2.222))).rgb; " +
                    (enabled ? "texel=effect(texel);" :"")+
                    "}else{\n" +
                    "     texel = texture2D(inputImageTexture, vec2(getCoordX(textureCoordinate.t), getCoordY(textureCoordinate.s))).rgb;\n"+
                    "}\n";
        }else {
            // Radii are measured in texture space, so on a non-square target the insets are
            // ellipses. Example: (0.5,0.75) lies in the second inset and samples about (0.5,0.5).
            // Points outside both circles sample themselves.
            return "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "float radius1= length(textureCoordinate - vec2(0.5,0.25));\n" +
                    "float radius2= length(textureCoordinate - vec2(0.5,0.75));\n" +
                    "if(radius1<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.s-0.275)*2.222), getCoordY((textureCoordinate.t-0.025)*2.222))).rgb; " +
                    (enabled ? "texel=effect(texel);" : "")+
                    "}else if(radius2<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.s-0.275)*2.222), getCoordY((textureCoordinate.t-0.525)*2.222))).rgb; " +
                    (enabled ? "texel=effect(texel);" :"")+
                    "}else{\n" +
                    "     texel = texture2D(inputImageTexture, vec2(getCoordX(s), getCoordY(t))).rgb;\n" +
                    "}\n";
        }
    }




}
