package com.velsavex.corephoto.overlay;

import com.velsavex.corephoto.gl.transform.GlStencilMask;

/**
 * Stencil mask that keeps only pixels whose blue channel lies within a
 * narrow band around {@code iValue}, drawn white with that channel as alpha.
 */
public class StencilFilter extends GlStencilMask {

    /** Fragment shader with a ±0.00195 tolerance band. */
    public static String stencilShader =
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform float iValue;\n" +
            "void main() { \n" +
            " float stencilAlpha =  texture2D(inputImageTexture,textureCoordinate).b;\n" +
            " if(abs(iValue-stencilAlpha)<0.00195)" +
            "{gl_FragColor= vec4(1.0, 1.0, 1.0, stencilAlpha);}" +
            "else{discard;} \n" +
            "}\n";

    @Override
    protected String getFragmentShader() {
        return stencilShader;
    }

}
