/*
 * Reveals the destination inside a heart-shaped region that grows with progress blendAlpha, read
 * from ptX. The body from getShaderCode chooses per pixel between the two images using inHeart,
 * which returns 0 or 1. That function and the texture lookups come from the getOverlayPath string.
 */
package com.velsavex.corephoto.transition;

public class HeartBlendTransition extends BaseBlender {


    public HeartBlendTransition() {
        blenderName = "Heart";
    }

    @Override
    public String getShaderCode() {
        // The t coordinate is flipped before the test so the heart is drawn upright, and the heart
        // is centred at (0.5, 0.4).
        return " float blendAlpha= ptX;\n" +
                "vec2 uv= textureCoordinate;\n" +
                "texel= mix(\n" +
                "    getFromColor(uv),\n" +
                "    getToColor(uv),\n" +
                "    inHeart(vec2(uv.s, 1.0-uv.t), vec2(0.5, 0.4), blendAlpha)\n" +
                "  );";
    }

    @Override
    public String getOverlayPath() {
        // size 0 returns 0 so the whole frame is the source at the start. At the centre o = 0, so
        // a = -0.3 and a^3 = -0.027 ≤ 0, and step returns 1: the centre switches first. Dividing
        // by 1.6*size scales the curve up as progress grows.
        String ovelay = "float inHeart (vec2 p, vec2 center, float size) {\n" +
                "  if (size==0.0) return 0.0;\n" +
                "  vec2 o = (p-center)/(1.6*size);\n" +
                "  float a = o.x*o.x+o.y*o.y-0.3;\n" +
                "  return step(a*a*a, o.x*o.x*o.y*o.y*o.y);\n" +
                "}" +
                "vec2 cllCoord1(float s, float t){return vec2(sampleCoord1.x + s*sampleCoord1.z, sampleCoord1.y + t*sampleCoord1.w);}\n" +
                "vec2 cllCoord2(float s, float t){return vec2(sampleCoord2.x + s*sampleCoord2.z, sampleCoord2.y + t*sampleCoord2.w);}\n" +
                "vec3 getFromColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture, cllCoord1(xy.x, xy.y)).rgb;\n" +
                "} \n" +

                "vec3 getToColor(vec2 xy){\n" +
                "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
                "} \n";
        return ovelay;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
