/*
 * When shaderEnabled is true, emits GLSL for two square insets 0.4 wide on the middle band
 * |t-0.5|<=0.2, centred at s 0.25 and 0.75. Each inset samples the image with axes swapped and
 * scaled by 2.5, and the right one is flipped. Pixels outside the band go through blurPixel();
 * when the flag is false the snippet is empty.
 */
package com.velsavex.corephoto.transition;

public class CtnlrRectBlender extends BaseBlender {

	public CtnlrRectBlender() {
		this.blenderName = "BlenderCTNLRRect";
	}

	@Override
	public String getShaderCode() {
        String code;

        if(shaderEnabled){
            // Example: s=0.25, t=0.5 gives getCoordX((0.5-0.3)*2.5)=0.5 and
            // getCoordY((0.25-0.05)*2.5)=0.5, the centre of the source.
            code="float absS1= abs(textureCoordinate.s-0.25);\n" +
                    "float absS2= abs(textureCoordinate.s-0.75);\n" +
                    "float absT= abs(textureCoordinate.t-0.5);\n" +
                    "if(absT <= 0.2){\n" +
                    "     if(absS1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.3)*2.5), getCoordY((textureCoordinate.s-0.05)*2.5))).rgb; \n"+(effectEnabled ? "texel=effect(texel);":"") +
                    "     } else if(absS2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.3)*2.5), getCoordY(1.0-(textureCoordinate.s-0.55)*2.5))).rgb; \n"+(effectEnabled ? "texel=effect(texel);":"") +
                    "     } }else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}\n";
        }else {
            code="";
        }
		return code;
	}
}
