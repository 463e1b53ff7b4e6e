/*
 * Emits a GLSL tile-mosaic transition that reads its progress from ptX. The view zooms out and
 * back while panning toward tile (endx, endy), and every other tile shows either the source or the
 * target image, randomly turned by quarter turns. getOverlayPath supplies the helper declarations
 * the snippet calls, and isAvailable reports false.
 */
package com.velsavex.corephoto.transition;

public class MosaicTransition extends BaseBlender {

    public MosaicTransition() {
        blenderName= "Mosaic";
    }

    @Override
    public String getShaderCode() {

        // The zoom factor |3 - 2(2a - 1)^2| is 1 at a = 0, 3 at a = 0.5 and 1 again at a = 1,
        // while the pan follows the squared cosine ease from (0.5, 0.5) to (2.5, -0.5). At a = 1,
        // rp = uv + (2, -1), so every pixel with uv below 1 floors to tile (2, -1), counts as
        // onEnd and shows the target unrotated.
        return " float blendAlpha= ptX;\n" +
                "   vec2 uv= textureCoordinate;\n"+

                "  vec2 p = uv.xy / vec2(1.0).xy - .5;\n" +
                "  vec2 rp = p;\n" +
                "  float rpr = (blendAlpha*2.-1.);\n" +
                "  float z = -(rpr*rpr*2.) + 3.;\n" +
                "  float az = abs(z);\n" +
                "  rp *= az;\n" +
                "  rp += mix(vec2(.5, .5), vec2(float(endx) + .5, float(endy) + .5), POW2(CosInterpolation(blendAlpha)));\n" +
                "  vec2 mrp = mod(rp, 1.0);\n" +
                "  vec2 crp = rp;\n" +
                "  bool onEnd = int(floor(crp.x))==endx&&int(floor(crp.y))==endy;\n" +
                "  if(!onEnd) {\n" +
                "    float ang = float(int(rand(floor(crp))*4.))*.5*PI;\n" +
                "    mrp = vec2(.5) + Rotate(mrp-vec2(.5), ang);\n" +
                "  }\n" +
                "  if(onEnd || rand(floor(crp))>.5) {\n" +
                "    texel= getToColor(mrp);\n" +
                "  } else {\n" +
                "    texel= getFromColor(mrp);\n" +
                "  }" ;

    }

    @Override
    public String getOverlayPath() {

        // Returns the helper GLSL held in OVERLAY_STRING, which defines the functions and macros
        // the snippet calls.
        return OVERLAY_STRING;
    }

    /**
     * Rotate turns a vector by angle a, CosInterpolation eases 0..1 along a half cosine, and rand
     * hashes a tile index to a value in [0, 1) through fract. cllCoord1 and cllCoord2 map 0..1
     * coordinates into a sub-rectangle whose origin is sampleCoord.xy and whose size is
     * sampleCoord.zw. The source is sampled from inputImageTexture and the target from
     * inputImageTexture7.
     */
    private static final String OVERLAY_STRING="#define PI 3.14159265358979323\n" +
            "#define POW2(X) X*X\n" +
            "#define POW3(X) X*X*X\n" +
            "#define endx  2\n" +
            "#define endy -1\n" +
            "vec2 Rotate(vec2 v, float a) {\n" +
            "  mat2 rm = mat2(cos(a), -sin(a),\n" +
            "                 sin(a), cos(a));\n" +
            "  return rm*v;\n" +
            "}\n" +
            "float CosInterpolation(float x) {\n" +
            "  return -cos(x*PI)/2.+.5;\n" +
            "}\n" +
            "highp float rand(vec2 co)\n" +
            "{\n" +
            "    highp float a = 12.9898;\n" +
            "    highp float b = 78.233;\n" +
            "    highp float c = 43758.5453;\n" +
            "    highp float dt= dot(co.xy ,vec2(a,b));\n" +
            "    highp float sn= mod(dt,3.14);\n" +
            "    return fract(sin(sn) * c);\n" +
            "}\n" +
            "vec2 cllCoord1(float s, float t){return vec2(sampleCoord1.x + s*sampleCoord1.z, sampleCoord1.y + t*sampleCoord1.w);}\n" +
            "vec2 cllCoord2(float s, float t){return vec2(sampleCoord2.x + s*sampleCoord2.z, sampleCoord2.y + t*sampleCoord2.w);}\n" +
            "vec3 getFromColor(vec2 xy){\n" +
            "   return texture2D(inputImageTexture, cllCoord1(xy.x, xy.y)).rgb;\n" +
            "} \n" +
            "vec3 getToColor(vec2 xy){\n" +
            "   return texture2D(inputImageTexture7, cllCoord2(xy.x, xy.y)).rgb;\n" +
            "} \n" ;
    @Override
    public boolean isAvailable() {
        // Reports this transition as unavailable.
        return false;
    }


}
