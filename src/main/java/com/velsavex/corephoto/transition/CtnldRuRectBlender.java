/*
 * When shaderEnabled is true, builds a GLSL fragment with two square insets 0.4 wide, centred at
 * (0.75,0.25) and (0.25,0.75). Each inset samples the image with s and t swapped and scaled by
 * 2.5, and the second is also flipped. Outside the insets the texel comes from (coordX, coordY);
 * when the flag is false the snippet is empty.
 */
package com.velsavex.corephoto.transition;

public class CtnldRuRectBlender extends BaseBlender {

	public CtnldRuRectBlender() {
		this.blenderName = "BlenderCTNLdRuRect";
	}

	@Override
	public String getShaderCode() {
        String code;
        if(shaderEnabled){
            // Example: at s=0.75, t=0.25 the first inset samples getCoordX((0.25-0.05)*2.5)=0.5
            // and getCoordY((0.75-0.55)*2.5)=0.5, the source centre; effect() is appended only
            // when effectEnabled is true.
            code=
                    "float absS1= abs(textureCoordinate.s-0.75);\n" +
                    "float absT1= abs(textureCoordinate.t-0.25);\n" +
                    "float absS2= abs(textureCoordinate.s-0.25);\n" +
                    "float absT2= abs(textureCoordinate.t-0.75);\n" +
                    "texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    "if(absS1<=0.2 && absT1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.05)*2.5), getCoordY((textureCoordinate.s-0.55)*2.5))).rgb; "+(effectEnabled ? "texel=effect(texel);":"")+"" +
                    "}else if(absS2<=0.2 && absT2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.55)*2.5), getCoordY(1.0-(textureCoordinate.s-0.05)*2.5))).rgb; "+(effectEnabled ? "texel=effect(texel);":"")+"}\n";
        }else {
            code="";
        }

		return code;
	}
}
