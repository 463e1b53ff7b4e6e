/*
 * Builds a depth-swap transition entirely in GLSL. getOverlayPath returns helper definitions that
 * getShaderCode relies on, and ptX serves as progress. isAvailable reports false and classify
 * returns -1 for every point. The from image recedes while the to image comes forward, whichever
 * one covers a pixel is drawn, and a faded reflection of both fills the rest.
 */
package com.velsavex.corephoto.transition;

public class Swap extends BaseBlender {

	public Swap() {
		blenderName = "Swap";
	}

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public int classify(float ptX, float ptY, float blurRadius, float x, float y) {
		return -1;
	}

	@Override
	public String getOverlayPath() {
		// Returns shader source rather than a file path. cllCoord1 and cllCoord2 map local (s,t)
		// into a sub-rectangle with offset in .xy and scale in .zw. getFromColor and getToColor
		// sample inputImageTexture and inputImageTexture7 through them. inBounds requires both
		// coordinates to lie strictly inside 0..1. bgColor projects each point flipped below the
		// image and adds its colour scaled by reflection 0.4, fading as the projected y grows.
		return "#define reflection 0.4\n" +
				"#define  perspective 0.2\n" +
				"#define  depth 3.0\n" +
				"vec2 cllCoord1(float s, float t){return vec2(sampleCoord1.x + s*sampleCoord1.z, sampleCoord1.y + t*sampleCoord1.w);}\n" +
				"vec2 cllCoord2(float s, float t){return vec2(sampleCoord2.x + s*sampleCoord2.z, sampleCoord2.y + t*sampleCoord2.w);}\n" +
				"vec3 getFromColor(vec2 xy){\n" +
				"   return texture2D(inputImageTexture, cllCoord1(xy.x, xy.y)).rgb;\n" +
				"} \n" +
				"vec3 getToColor(vec2 xy){\n" +
				"   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
				"} \n" +
				"bool inBounds (vec2 p) {\n" +
				"  return all(lessThan(vec2(0.0), p)) && all(lessThan(p, vec2(1.0)));\n" +
				"}\n" +
				"vec2 project (vec2 p) {\n" +
				"  return vec2(p.x, 1.0-p.y) * vec2(1.0, -1.2) + vec2(0.0, -0.02);\n" +
				"}\n" +
				"vec3 bgColor (vec2 p, vec2 pfr, vec2 pto) {\n" +
				"  vec3 black= vec3(0.0);\n" +
				"  vec3 c = black;\n" +
				"  pfr = project(pfr);\n" +
				"  if (inBounds(pfr)) {\n" +
				"    c += mix(black, getFromColor(vec2(pfr.x, 1.0-pfr.y)), reflection * mix(1.0, 0.0, pfr.y));\n" +
				"  }\n" +
				"  pto = project(pto);\n" +
				"  if (inBounds(pto)) {\n" +
				"    c += mix(black, getToColor(vec2(pto.x, 1.0-pto.y)), reflection * mix(1.0, 0.0, pto.y));\n" +
				"  }\n" +
				"  return c;\n" +
				"}";
	}

	@Override
	public String getShaderCode() {
		// At blendAlpha 0, size is 1 and persp is 0, so pfr equals textureCoordinate and the from
		// image fills the frame. As blendAlpha rises toward 1, size grows toward depth 3,
		// shrinking that image, and the to image runs the same way with 1-blendAlpha. Below 0.5
		// the from image wins where both are in bounds, otherwise the to image wins, and bgColor
		// covers pixels that neither reaches.
		return
				" float blendAlpha= ptX;\n" +
						"vec2 pfr, pto = vec2(-1.);\n" +
						"  float size = mix(1.0, depth, blendAlpha);\n" +
						"  float persp = perspective * blendAlpha;\n" +
						"  pfr = (textureCoordinate + vec2(-0.0, -0.5)) * vec2(size/(1.0-perspective*blendAlpha), size/(1.0-size*persp*textureCoordinate.x)) + vec2(0.0, 0.5);\n" +
						"  size = mix(1.0, depth, 1.-blendAlpha);\n" +
						"  persp = perspective * (1.-blendAlpha);\n" +
						"  pto = (textureCoordinate + vec2(-1.0, -0.5)) * vec2(size/(1.0-perspective*(1.0-blendAlpha)), size/(1.0-size*persp*(0.5-textureCoordinate.x))) + vec2(1.0, 0.5);\n" +
						"  bool isBounds=false;\n" +
						"  if (blendAlpha < 0.5) {\n" +
						"    if (inBounds(pfr)) {\n" +
						"      texel= getFromColor(pfr);isBounds=true;\n" +
						"    }\n" +
						"    else if (inBounds(pto)) {\n" +
						"      texel= getToColor(pto);isBounds=true;\n" +
						"    }  \n" +
						"  }\n" +
						"  if(!isBounds){\n" +
						"   if (inBounds(pto)) {\n" +
						"    texel= getToColor(pto);\n" +
						"   }\n" +
						"   else if (inBounds(pfr)) {\n" +
						"    texel= getFromColor(pfr);\n" +
						"   }\n" +
						"   else texel= bgColor(textureCoordinate, pfr, pto);" +
						"  }\n" +
				"";
	}

}
