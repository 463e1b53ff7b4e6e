/*
 * Defines a colour grade. It applies a per-channel tone curve read from inputImageTexture2, then
 * colour control, a small hue rotation and a bias added to each channel. getOverlayPath returns
 * GLSL source with three helper functions and a vec3 effect(vec3) function, the same signature the
 * mirror snippets invoke.
 */
package com.velsavex.corephoto.effects;

public class ColorGradeEffect extends AbstractEffect {

    public ColorGradeEffect(){
        super(true);
    }

    @Override
    public String[] getPaths() {
        return new String[]{"textures/effects/pixar_curves.png"};
    }

    /**
     * NCHueAdjust converts RGB to YIQ and subtracts hueAdjust radians from the angle of the (I,Q)
     * vector while keeping its length, then converts back. effect passes 0.0556 radians, about 3.2
     * degrees.
     */
    @Override
    public String getOverlayPath() {
        // NCColorControl mixes each channel with luma by saturation, scales around 0.5 by contrast
        // and adds brightness, clamping to [0,1] after each step. Since effect passes saturation
        // 1.0 and contrast 1.0, only the +0.08 brightness changes anything, so 0.5 becomes 0.58.
        // NCColorMatrix then adds (0.02,0.02,0.06,0) with no clamp, so blue rises by 0.06.
        return " // color control\n" +
                " vec4 NCColorControl(vec4 color, float saturation, float brightness, float contrast)\n" +
                "{\n" +
                "    float gray = 0.2125 * color.r + 0.7154 * color.g + 0.0721 * color.b;\n" +
                "    \n" +
                "    color.rgb = vec3(saturation) * color.rgb + vec3(1.0-saturation) * vec3(gray);\n" +
                "    color = clamp(color, vec4(0.0), vec4(1.0));\n" +
                "    \n" +
                "    color.rgb = vec3(contrast) * (color.rgb - vec3(0.5)) + vec3(0.5);\n" +
                "    color = clamp(color, vec4(0.0), vec4(1.0));\n" +
                "    \n" +
                "    color.rgb = color.rgb + vec3(brightness);\n" +
                "    color = clamp(color, vec4(0.0), vec4(1.0));\n" +
                "    \n" +
                "    return color;\n" +
                "}\n" +
                " \n" +
                " // hue adjust\n" +
                " vec4 NCHueAdjust(vec4 color, float hueAdjust)\n" +
                "{\n" +
                "    vec3 kRGBToYPrime = vec3(0.299, 0.587, 0.114);\n" +
                "    vec3 kRGBToI = vec3(0.595716, -0.274453, -0.321263);\n" +
                "    vec3 kRGBToQ = vec3(0.211456, -0.522591, 0.31135);\n" +
                "    \n" +
                "    vec3 kYIQToR   = vec3(1.0, 0.9563, 0.6210);\n" +
                "    vec3 kYIQToG   = vec3(1.0, -0.2721, -0.6474);\n" +
                "    vec3 kYIQToB   = vec3(1.0, -1.1070, 1.7046);\n" +
                "    \n" +
                "    float yPrime = dot(color.rgb, kRGBToYPrime);\n" +
                "    float I = dot(color.rgb, kRGBToI);\n" +
                "    float Q = dot(color.rgb, kRGBToQ);\n" +
                "    \n" +
                "    float hue = atan(Q, I);\n" +
                "    float chroma  = sqrt (I * I + Q * Q);\n" +
                "    \n" +
                "    hue -= hueAdjust;\n" +
                "    \n" +
                "    Q = chroma * sin (hue);\n" +
                "    I = chroma * cos (hue);\n" +
                "    \n" +
                "    color.r = dot(vec3(yPrime, I, Q), kYIQToR);\n" +
                "    color.g = dot(vec3(yPrime, I, Q), kYIQToG);\n" +
                "    color.b = dot(vec3(yPrime, I, Q), kYIQToB);\n" +
                "    \n" +
                "    return color;\n" +
                "}\n" +
                " \n" +
                " // colorMatrix\n" +
                " vec4 NCColorMatrix(vec4 color, float red, float green, float blue, float alpha, vec4 bias)\n" +
                "{\n" +
                "    color = color * vec4(red, green, blue, alpha) + bias;\n" +
                "    \n" +
                "    return color;\n" +
                "}\n" +
                " \n" +
                "vec3 effect(vec3 texel){\n" +
                "    vec4 originColor = vec4(texel, 1.0);\n" +
                "    vec4 color = vec4(texel, 1.0);\n" +
                "    \n" +
                "    color.a = 1.0;\n" +
                "    \n" +
                "    // tone mapping\n" +
                "    color.r = texture2D(inputImageTexture2, vec2(color.r, 0.0)).r;\n" +
                "    color.g = texture2D(inputImageTexture2, vec2(color.g, 0.0)).g;\n" +
                "    color.b = texture2D(inputImageTexture2, vec2(color.b, 0.0)).b;\n" +
                "    \n" +
                "    // color control\n" +
                "    color = NCColorControl(color, 1.0, 0.08, 1.0);\n" +
                "    \n" +
                "    // hue adjust\n" +
                "    color = NCHueAdjust(color, 0.0556);\n" +
                "    \n" +
                "    // color matrix\n" +
                "    color = NCColorMatrix(color, 1.0, 1.0, 1.0, 1.0, vec4(0.02, 0.02, 0.06, 0));\n" +
                "    \n" +
                "    color.rgb = mix(originColor.rgb, color.rgb, 1.0);\n"+
                "\n" +
                "   return color.rgb;\n" +
                "}";
    }
}
