/*
 * When shaderEnabled is set, emits GLSL that shows the whole image, transposed, scaled into the
 * centre square 0.2..0.8 over a blurred background. Otherwise it returns an empty string.
 */
package com.velsavex.corephoto.transition;

public class RectScaleBlender extends BaseBlender{

    public RectScaleBlender() {

        blenderName= "BlenderRS";
    }


    @Override
    public String getShaderCode() {
        if( shaderEnabled ){
            // Inside the square, (coord - 0.2) * 1.666 maps 0.2..0.8 onto 0..1, with t feeding
            // getCoordX and s feeding getCoordY.
            return "float absT= abs(textureCoordinate.t-0.5);\n" +
                    "float absS= abs(textureCoordinate.s-0.5);\n" +
                    "if(absT > 0.3 || absS>0.3){texel = texture2D(inputImageTexture,vec2(coordX,coordY)).rgb; texel=blurPixel();}\n" +
                    "else{ texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.2)*1.666), getCoordY((textureCoordinate.s-0.2)*1.666))).rgb; "+
                    (effectEnabled?"texel=effect(texel);":"") +" }\n";
        }else{
            return "";
        }
    }

}
