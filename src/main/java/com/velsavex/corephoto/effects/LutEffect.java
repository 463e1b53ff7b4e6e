/*
 * Colour lookup filter: the asset at lutPath is a 512x512 table of 64 blue slices (8x8 tiles of
 * 64x64 red-green squares), loaded on texture unit 2. effect() finds the two slices around the
 * texel's blue value and mixes their red-green lookups.
 */
package com.velsavex.corephoto.effects;

public class LutEffect extends AbstractEffect {

    private final String name;
    private final String lutPath;

    public LutEffect(String name, String lutPath) {
        super(false);
        this.name = name;
        this.lutPath = lutPath;
    }

    @Override
    public String[] getPaths() {
        return new String[] {lutPath};
    }

    @Override
    public String getOverlayPath() {
        return "vec3 effect(vec3 color){\n"
                + " float blue = color.b * 63.0;\n"
                + " vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;\n"
                + " vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;\n"
                + " vec2 rg = 0.5/512.0 + (63.0/512.0) * color.rg;\n"
                + " vec3 c1 = texture2D(inputImageTexture2, q1 * 0.125 + rg).rgb;\n"
                + " vec3 c2 = texture2D(inputImageTexture2, q2 * 0.125 + rg).rgb;\n"
                + " return mix(c1, c2, fract(blue));\n"
                + "}\n";
    }

    @Override
    public String getName() {
        return name;
    }
}
