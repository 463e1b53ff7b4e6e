/*
 * When shaderEnabled is true, emits GLSL for two discs of radius 0.225, centred at (0.75,0.25) and
 * (0.25,0.75). Each disc samples the image with s and t swapped and scaled by 2.222, and the
 * second is flipped. All other pixels pass through blurPixel(); when the flag is false the snippet
 * is empty.
 */
package com.velsavex.corephoto.transition;

public class CtnluRdCircleBlender extends BaseBlender {

	public CtnluRdCircleBlender() {
		this.blenderName = "BlenderCTNLuRdCircle";
	}

	@Override
	public String getShaderCode() {
        String code;

        if(shaderEnabled){
            // Example: at the first centre, s=0.75 and t=0.25, the lookup is
            // getCoordX((0.25-0.025)*2.222)=0.5 and getCoordY((0.75-0.525)*2.222)=0.5.
            code="float radius1= length(textureCoordinate - vec2(0.75,0.25));\n" +
                    "float radius2= length(textureCoordinate - vec2(0.25,0.75));\n" +
                    "if(radius1<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.025)*2.222), getCoordY((textureCoordinate.s-0.525)*2.222))).rgb; "+(effectEnabled ? "texel=effect(texel);":"")+"" +
                    "}else if(radius2<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.525)*2.222), getCoordY(1.0-(textureCoordinate.s-0.025)*2.222))).rgb; "+(effectEnabled ? "texel=effect(texel);":"")+"" +
                    "}else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}";
        }else {
            code="";
        }

		return code;
	}
}
