/*
 * Emits a GLSL dissolve that reads its progress from ptX. Each pixel switches from source to
 * target once a smoothed value-noise field at that pixel falls below a moving threshold.
 * getOverlayPath supplies the noise and sampling helpers, and isAvailable reports false.
 */
package com.velsavex.corephoto.transition;

public class PerlinNoiseTransition extends BaseBlender{

    public PerlinNoiseTransition() {
        blenderName= "Perlin";
    }

    @Override
    public String getShaderCode() {
        // noise returns values in [0, 1). At blendAlpha 0 the threshold p is -0.01,
        // smoothstep(-0.02, 0, n) is 1 and every pixel shows from; at blendAlpha 1, p is 1.01,
        // lower is 1.0, q is 0 and every pixel shows to. In between, a pixel flips within
        // ±smoothness of the point where p crosses its noise value.
        return " float blendAlpha= ptX;\n" +
                "   vec2 uv= textureCoordinate;\n" +

                "  vec3 from = getFromColor(uv);\n" +
                "  vec3 to = getToColor(uv);\n" +
                "  float n = noise(uv * scale);\n" +
                "  \n" +
                "  float p = mix(-smoothness, 1.0 + smoothness, blendAlpha);\n" +
                "  float lower = p - smoothness;\n" +
                "  float higher = p + smoothness;\n" +
                "  \n" +
                "  float q = smoothstep(lower, higher, n);\n" +
                "  \n" +
                "  texel= mix(\n" +
                "    from,\n" +
                "    to,\n" +
                "    1.0 - q\n" +
                "  );";
    }

    @Override
    public String getOverlayPath() {
        // Returns the helper GLSL held in OVERLAY_STRING.
        return OVERLAY_STRING;
    }

    /**
     * A scale of 4.0 gives four noise cells across each axis of the 0..1 coordinates, and
     * smoothness sets the half-width of each pixel's fade. noise hashes the four corners of the
     * cell around st with rand and blends them bilinearly using the Hermite weights f*f*(3 - 2f).
     * The weights are non-negative and sum to 1, so the result stays inside the corners' [0, 1)
     * range.
     */
    private static final String OVERLAY_STRING="const float scale = 4.0;\n" +
            "const float smoothness = 0.01;\n" +
            "highp float rand(vec2 co)\n" +
            "{\n" +
            "    highp float a = 12.9898;\n" +
            "    highp float b = 78.233;\n" +
            "    highp float c = 43758.5453;\n" +
            "    highp float dt= dot(co.xy ,vec2(a,b));\n" +
            "    highp float sn= mod(dt,3.14);\n" +
            "    return fract(sin(sn) * c);\n" +
            "}\n" +
            "float noise (in vec2 st) {\n" +
            "    vec2 i = floor(st);\n" +
            "    vec2 f = fract(st);\n" +
            "\n" +
            "    // Four corners in 2D of a tile\n" +
            "    float a = rand(i);\n" +
            "    float b = rand(i + vec2(1.0, 0.0));\n" +
            "    float c = rand(i + vec2(0.0, 1.0));\n" +
            "    float d = rand(i + vec2(1.0, 1.0));\n" +
            "\n" +
            "    // Smooth Interpolation\n" +
            "\n" +
            "    // Cubic Hermine Curve.  Same as SmoothStep()\n" +
            "    vec2 u = f*f*(3.0-2.0*f);\n" +
            "    // u = smoothstep(0.,1.,f);\n" +
            "\n" +
            "    // Mix 4 coorners porcentages\n" +
            "    return mix(a, b, u.x) +\n" +
            "            (c - a)* u.y * (1.0 - u.x) +\n" +
            "            (d - b) * u.x * u.y;\n" +
            "}" +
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
