/*
 * When shaderEnabled is set, builds GLSL that places two copies of the image in 0.4-by-0.4
 * rectangles centred at (0.5, 0.25) and (0.5, 0.75) over a blurred background. Otherwise it
 * returns an empty string.
 */
package com.velsavex.corephoto.transition;

public class CtnudRectBlender extends BaseBlender{

    public CtnudRectBlender() {

        blenderName= "BlenderCTNUDRect";
    }


    @Override
    public String getShaderCode() {
        if(shaderEnabled){
            // Inside each rectangle, t from 0.05 to 0.45 (or 0.55 to 0.95) and s from 0.3 to 0.7
            // scale by 2.5 onto 0..1, with s and t swapped and the second copy's x flipped. A
            // pixel inside the column but outside both rectangles, such as t = 0.5, matches no
            // branch, and texel is not assigned here.
            return ""+
                    "float absT1= abs(textureCoordinate.t-0.25);\n" +
                    "float absT2= abs(textureCoordinate.t-0.75);\n" +
                    "float absS= abs(textureCoordinate.s-0.5);\n" +
                    "if(absS <= 0.2){\n" +
                    "     if(absT1<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX((textureCoordinate.t-0.05)*2.5), getCoordY((textureCoordinate.s-0.3)*2.5))).rgb; \n" +
                    ( effectEnabled?"texel=effect(texel);":"") +
                    "     }else if(absT2<=0.2){\n" +
                    "         texel = texture2D(inputImageTexture,vec2(getCoordX(1.0-(textureCoordinate.t-0.55)*2.5), getCoordY((textureCoordinate.s-0.3)*2.5))).rgb; \n" +
                    ""+ ( effectEnabled?"texel=effect(texel);":""  ) +
                    "     }}else{texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb; texel=blurPixel();}\n";
        }else{
            return "";
        }
    }

}
