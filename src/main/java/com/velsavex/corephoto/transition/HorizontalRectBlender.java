/*
 * Classifies pixels against a horizontal band around ptY and emits matching GLSL: 1 inside, 0
 * outside and 2 in the two 0.06-wide edges, where the shader ramps between source and destination.
 * With shaderEnabled the shader instead blurs rows more than 0.3 from the centre and optionally
 * applies effect to the rest.
 */
package com.velsavex.corephoto.transition;

public class HorizontalRectBlender extends BaseBlender {

    public HorizontalRectBlender() {
        blenderName = "BlenderRectH";

    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {
        // band half-width uses the blur argument, as the shader does
        double v1 = ptY - 0.1 - blur / 2.0 - 0.03;
        double v2 = ptY - 0.1 - blur / 2.0 + 0.03;
        double v3 = ptY + 0.1 + blur / 2.0 - 0.03;
        double v4 = ptY + 0.1 + blur / 2.0 + 0.03;
        // Example with ptY 0.5 and blur 0: v1 is 0.37, v2 0.43, v3 0.57 and v4 0.63. t = 0.4 lies
        // in [v1, v4) but not in [v2, v3), so it returns 2, while t = 0.5 returns 1.
        if (!(t >= v1 && t < v4)) {
            return 0;
        } else if (t >= v2 && t < v3) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public String getShaderCode() {

        if (shaderEnabled) {
            return "float absV= abs(textureCoordinate.t-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (effectEnabled ? "texel=effect(texel);" : "") + " }\n";
        }

        // Mirrors classify. Each edge ramp divides by 0.06, its width v2 - v1, so param goes from
        // 0 to 1 between v1 and v2; the lower edge fades in and the upper edge fades out through
        // 1.0 - param.
        return "float v1= ptY-0.1-blurV/2.0-0.03;\n" +
                "float v2=ptY-0.1-blurV/2.0+0.03;\n" +
                "float v3=ptY+0.1+blurV/2.0-0.03;\n" +
                "float v4=ptY+0.1+blurV/2.0+0.03;\n" +
                "if(t<v1){texel=srcTexel;}\n" +
                "else if(t<v2){" +
                "   float param= (t-v1)/0.06;\n" +
                "   texel=mix(srcTexel, desTexel, param);\n" +
                "}\n" +
                "else if(t<v3){texel=desTexel; }\n" +
                "else if(t<v4){" +
                "   float param= (t-v3)/0.06;\n" +
                "   texel=mix(srcTexel, desTexel, 1.0-param);\n" +
                "}\n" +
                "else{texel=srcTexel;}\n";

    }

}
