/*
 * Radial blend with two GLSL variants. With shaderEnabled, it centres on (0.5,0.5): beyond radius
 * 0.35 the image is blurred, inside 0.25 it is sampled with coordinates scaled by 1.43 about the
 * centre, and between them the two cross-fade. Otherwise it centres on (ptX,ptY) with radii
 * 0.25+blurV and 0.3+blurV, matching classify.
 */
package com.velsavex.corephoto.transition;

public class RadialBlender2 extends BaseBlender {

	public RadialBlender2() {
		this.blenderName = "BlenderRC2";
	}

	@Override
	public int classify(float ptX, float ptY, float blurV, float s, float t) {
		float dx = s - ptX;
		float dy = t - ptY;
		double radius = Math.sqrt(dx * dx + dy * dy);
		int c;
		// Example: with blurV 0, a distance of 0.28 is neither above 0.3 nor below 0.25, so the
		// result is 2.
		if (radius > 0.3 + blurV) {
			c=0;
		} else if (radius < 0.25 + blurV) {
			c=1;
		} else {
			c=2;
		}
		return c;
	}

	@Override
	public String getShaderCode() {
		String code;
		if(shaderEnabled){
			// param falls from 1 at radius 0.25 to 0 at radius 0.35, so the scaled copy fades into
			// the blurred surround.
			code=" float radius=length(textureCoordinate-0.5);\n"+
					" if(radius>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n"+
					"else if(radius<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb; "+(effectEnabled ? "texel=effect(texel);":"")+" }\n"+
					"else {"+
					"       vec3 srcTexel=texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;"+
					"        vec3 desTexel=texture2D(inputImageTexture, vec2((coordX-0.5)*1.43+0.5, (coordY-0.5)*1.43+0.5)).rgb;"+(effectEnabled ? "desTexel=effect(desTexel);":"")+
					"       float param= 1.0 - (radius-0.25)/0.1;" +
					"        texel= mix(srcTexel,desTexel,param); }\n";

		}else{
			// Here param drops from 1 at radius 0.25+blurV to 0 at 0.3+blurV across a 0.05 band,
			// and alpha then fades the mix toward white.
			code= " float radius=length(textureCoordinate-vec2(ptX,ptY));\n"+
					" if(radius>0.3+blurV){texel = srcTexel; }\n"+
					"else if(radius<0.25+blurV){"+
					"       texel = desTexel; "+
					" }\n"+
					"else {"+
					"       float param= 1.0 - (radius-0.25-blurV)/0.05;" +
					"        texel= mix(srcTexel,desTexel,param);"+
					"      texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n"+
					"}\n";
		}
		return code;
	}
}
