/*
 * Classifies pixels against a vertical band around ptX: 1 inside, 0 outside and 2 in the two
 * 0.06-wide edges, where the GLSL ramps between source and destination. With shaderEnabled the
 * shader instead blurs columns more than 0.3 from the centre and optionally applies effect to the
 * rest.
 */
package com.velsavex.corephoto.transition;

public class VerticalRectBlender extends BaseBlender {

    public VerticalRectBlender() {
        blenderName = "BlenderRectV";

    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {

        // band half-width uses the blur argument
        double v1 = ptX - 0.1 - blur / 2.0 - 0.03;
        double v2 = ptX - 0.1 - blur / 2.0 + 0.03;
        double v3 = ptX + 0.1 + blur / 2.0 - 0.03;
        double v4 = ptX + 0.1 + blur / 2.0 + 0.03;
        // Example with ptX 0.3 and blur 0.2: v1 is 0.07, v2 0.13, v3 0.47 and v4 0.53. So s = 0.1
        // returns 2, s = 0.3 returns 1 and s = 0.6 returns 0.
        if (!(s >= v1 && s < v4)) {
            return 0;
        } else if (s >= v2 && s < v3) {
            return 1;
        } else {
            return 2;
        }

    }

    @Override
    public String getShaderCode() {

        if (shaderEnabled) {
            return "float absV= abs(textureCoordinate.s-0.5);\n" +
                    "texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb;\n" +
                    "if(absV > 0.3){texel=blurPixel();}\n" +
                    "else{" + (effectEnabled ? "texel=effect(texel);" : "") + " }\n";
        }

        // param = (s - v1)/0.06 climbs from 0 to 1 across the left edge, and 1.0 - param falls
        // from 1 to 0 across the right edge, so the band fades in and out symmetrically.
        return "float v1= ptX-0.1-blurV/2.0-0.03;\n" +
                "float v2=ptX-0.1-blurV/2.0+0.03;\n" +
                "float v3=ptX+0.1+blurV/2.0-0.03;\n" +
                "float v4=ptX+0.1+blurV/2.0+0.03;\n" +
                "if(s<v1){texel=srcTexel;}\n" +
                "else if(s<v2){" +
                "   float param= (s-v1)/0.06;\n" +
                "   texel=mix(srcTexel, desTexel, param);\n" +
                "}\n" +
                "else if(s<v3){texel=desTexel; }\n" +
                "else if(s<v4){" +
                "   float param= (s-v3)/0.06;\n" +
                "   texel=mix(srcTexel, desTexel, 1.0-param);\n" +
                "}\n" +
                "else{texel=srcTexel;}\n";

    }

}
