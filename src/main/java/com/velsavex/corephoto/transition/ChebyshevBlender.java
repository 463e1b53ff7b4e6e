/*
 * Sorts pixels against a square centred on (ptX, ptY), measured by the larger of the horizontal
 * and vertical offsets. classify returns 0 outside it, 1 inside it and 2 on its edge band, and
 * getShaderCode emits GLSL that blends source and destination texels across the same zones.
 */
package com.velsavex.corephoto.transition;

public class ChebyshevBlender extends BaseBlender {

    public ChebyshevBlender() {

        blenderName= "BlenderRR2";

    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {

        // Example with centre (0.5, 0.5), blur 0 and pixel (0.6, 0.8): dist is max(0.1, 0.3) =
        // 0.3, which is neither above 0.3 nor below 0.25, so the pixel lands on the edge band and
        // returns 2.
        double dist = Math.max(Math.abs(s-ptX) , Math.abs(t-ptY));

        if(dist > 0.3+ blur){
            return 0;
        }else if(dist < 0.25+ blur){
            return 1;
        }else {
            return 2;
        }

    }

    @Override
    public String getShaderCode() {
        if( shaderEnabled ){
            // With shaderEnabled the square is fixed at the image centre, and its outer part is
            // blurred. Its inner part samples at twice the zoom around 0.5, so (coord - 0.5) * 2.0
            // + 0.5 maps 0.25..0.75 onto 0..1.
            return  "float absV= max(abs(textureCoordinate.s-0.5),abs(textureCoordinate.t-0.5));\n" +
                    " if(absV>0.35){texel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    " else if(absV<0.25){texel = texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb; "+ (effectEnabled?"texel=effect(texel);":"") +" }\n" +
                    " else{" +
                    "       float param= 1.0 - (absV-0.25)/0.1;" +
                    "        vec3 srcTexel = texture2D(inputImageTexture, vec2(coordX,coordY)).rgb;"+
                    "       vec3 desTexel=  texture2D(inputImageTexture, vec2((coordX-0.5)*2.0+0.5,(coordY-0.5)*2.0+0.5)).rgb;"+
                    ( effectEnabled?"desTexel=effect(desTexel);":"" )+
                    "       texel= mix(srcTexel,desTexel,param);  }\n";
        }
        // Here param falls from 1 at absV = 0.25 + blurV (destination) to 0 at 0.3 + blurV
        // (source), the same 0.05-wide band that classify reports as 2.
        return "float absV= max(abs(textureCoordinate.s-ptX),abs(textureCoordinate.t-ptY));\n" +
                "if(absV>0.3+blurV){texel=srcTexel;}\n" +
                "else if(absV<0.25+blurV){" +
                "       texel=desTexel;     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n }\n"+
                "else{" +
                "    float param= 1.0 - (absV-0.25-blurV)/0.05;     texel= mix(srcTexel,desTexel,param); }\n";
    }
}
