/*
 * When shaderEnabled is set, builds GLSL that shows the image twice, inside two circles of radius
 * 0.225 centred at (0.5, 0.25) and (0.5, 0.75), over a blurred copy. Otherwise it returns an empty
 * string.
 */
package com.velsavex.corephoto.transition;

public class CtnudCircleBlender extends BaseBlender {

    public CtnudCircleBlender() {

        blenderName= "BlenderCTNUDCircle";
    }


    @Override
    public String getShaderCode() {

        if(shaderEnabled){
            // Each circle's bounding box is mapped onto 0..1 with s and t swapped: t from 0.025 to
            // 0.475 times 2.222 spans 0..1, as does s from 0.275 to 0.725. The lower circle flips
            // its second coordinate with 1.0 minus, and effect is appended only when effectEnabled
            // is set.
            return "" +
                    "float radius1= length(textureCoordinate - vec2(0.5,0.25));\n" +
                    "float radius2= length(textureCoordinate - vec2(0.5,0.75));\n" +
                    "if(radius1<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.025)*2.222), getCoordY((textureCoordinate.s-0.275)*2.222))).rgb; " +
                    ( effectEnabled?"texel=effect(texel);":"") +
                    "}else if(radius2<=0.225){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.525)*2.222), getCoordY(1.0-(textureCoordinate.s-0.275)*2.222))).rgb; " +
                    ( effectEnabled?"texel=effect(texel);":""  ) +
                    "}else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}";
        }else{
            return "";
        }
    }
}
