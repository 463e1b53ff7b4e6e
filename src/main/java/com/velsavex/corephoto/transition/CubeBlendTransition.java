/*
 * Blends two images as two skewed faces that meet at the vertical line x = blendAlpha, with
 * blendAlpha taken from ptX. The whole scene shrinks toward mid-progress, and a faded mirror of
 * both faces is drawn beneath them. All the work happens in GLSL. getShaderCode gives the
 * per-pixel body, and getOverlayPath gives the defines and helper functions that the body calls:
 * xskew, inBounds, getFromColor, getToColor and bgColor. Both strings are needed together, because
 * the body calls helpers that only the overlay defines.
 */
package com.velsavex.corephoto.transition;

public class CubeBlendTransition extends BaseBlender {


    public CubeBlendTransition() {
        blenderName = "Cube";
    }

    @Override
    public int classify(float startX, float startY, float distance, float coordX, float coordY) {
        // Returns -1 for every point, so this blender gives no per-point source/destination/band
        // answer like the grid and hyperbola blenders do.
        return -1;

    }

    @Override
    public String getShaderCode() {
        // uz peaks at mid-progress: with blendAlpha 0.5 it is 0.3*2*0.5 = 0.3, so p = -0.15 +
        // 1.3*coord and the scene appears shrunk. fromP maps the strip right of blendAlpha onto
        // the source face, and toP maps the strip left of it onto the destination face. Each pixel
        // takes the first face whose coordinates fall in bounds, and otherwise falls back to the
        // reflection color.
        return " float blendAlpha= ptX;\n" +
                "float uz = unzoom * 2.0*(0.5-distance(0.5, blendAlpha));\n" +
                "  vec2 p = -uz*0.5+(1.0+uz) * textureCoordinate;\n" +
                "  vec2 fromP = xskew(\n" +
                "    (p - vec2(blendAlpha, 0.0)) / vec2(1.0-blendAlpha, 1.0),\n" +
                "    1.0-mix(blendAlpha, 0.0, persp),\n" +
                "    0.0\n" +
                "  );\n" +
                "  vec2 toP = xskew(\n" +
                "    p / vec2(blendAlpha, 1.0),\n" +
                "    mix(pow(blendAlpha, 2.0), 1.0, persp),\n" +
                "    1.0\n" +
                "  );\n" +
                "  // FIXME avoid branching might help perf!\n" +
                "  if (inBounds(fromP)) {\n" +
                "    texel= getFromColor(fromP);\n" +
                "  }\n" +
                "  else if (inBounds(toP)) {\n" +
                "    texel= getToColor(toP);\n" +
                "  }else{" +
                "    texel= bgColor(textureCoordinate, fromP, toP);" +
                "  }\n";
    }

    @Override
    public String getOverlayPath() {

        // cllCoord1 and cllCoord2 map unit coordinates into a sub-rectangle stored as (x offset, y
        // offset, width, height); for example, sampleCoord1 = (0.25, 0, 0.5, 1) sends s = 1 to x =
        // 0.75. inBounds uses strict inequalities, so 0.0 and 1.0 count as outside. bgColor adds a
        // mirror of each face after project flips and stretches it below the image, weighted by
        // reflection*(1 - y). That weight is 0.4 at the face's bottom edge and fades to 0.
        String ovelay = "#define   persp  0.7\n" +
                "#define  unzoom 0.3\n" +
                "#define  reflection 0.4\n" +
                "#define  floating 3.0\n" +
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
                "}" +
                "vec2 xskew (vec2 p, float persp1, float center) {\n" +
                "  float x = mix(p.x, 1.0-p.x, center);\n" +
                "  return (\n" +
                "    (\n" +
                "      vec2( x, (p.y - 0.5*(1.0-persp1) * x) / (1.0+(persp1-1.0)*x) )\n" +
                "      - vec2(0.5-distance(center, 0.5), 0.0)\n" +
                "    )\n" +
                "    * vec2(0.5 / distance(center, 0.5) * (center<0.5 ? 1.0 : -1.0), 1.0)\n" +
                "    + vec2(center<0.5 ? 0.0 : 1.0, 0.0)\n" +
                "  );\n" +
                "}\n";

        return ovelay;
    }

    @Override
    public boolean isAvailable() {
        // Constant false, overriding whatever the base class reports.
        return false;
    }
}
