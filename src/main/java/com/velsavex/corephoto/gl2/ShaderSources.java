/*
 * GLSL pieces that the overlay filters assemble their shaders from. The placer fields are markers
 * that the filters swap with String.replace: headPlacer for the effects' functions
 * (BlendSource.getOverlayPath), bodyPlacer for the effects' code working on texel (getShaderCode),
 * cameraPlacer for coordMapA or coordMapB, and partPlacer2, inside those maps, for the shifted
 * camera coordinates. The first three are comment lines and partPlacer2 is the default code, so a
 * marker left in place still compiles.
 */
package com.velsavex.corephoto.gl2;

public class ShaderSources {

    public static final String headPlacer = "//{HEAD_PLACER}\n";

    public static final String bodyPlacer = "//{BODY_PLACER}\n";

    public static final String cameraPlacer = "//{CAMERA_PLACER}\n";

    public static final String partPlacer2 = "float coordY= getCoordY(textureCoordinate.s+diffH);\n"
            + "float coordX= getCoordX(textureCoordinate.t+diffV);\n";

    /**
     * Extra texture units 1 to 7 for the effects, the overlay alpha, the sample window (start sX,
     * sY and fraction fW, fH) and the texel the effect code works on.
     */
    public static final String samplerDeclarations = " uniform sampler2D inputImageTexture1;\n"
            + " uniform sampler2D inputImageTexture2;\n"
            + " uniform sampler2D inputImageTexture3;\n"
            + " uniform sampler2D inputImageTexture4;\n"
            + " uniform sampler2D inputImageTexture5;\n"
            + " uniform sampler2D inputImageTexture6;\n"
            + " uniform sampler2D inputImageTexture7;\n"
            + " uniform float alpha;\n"
            + " uniform float sX;\n"
            + " uniform float sY;\n"
            + " uniform float fW;\n"
            + " uniform float fH;\n"
            + " vec3 texel;\n";

    /**
     * Camera frame read through the sample window, with the axes transposed: getCoordX takes t and
     * getCoordY takes s. Only the y axis is mirrored.
     */
    public static final String coordMapA = "float getCoordX(float t){ return sY+ t*fH; }\n"
            + "float getCoordY(float s){ return 1.0 - sX - s*fW; }\n"
            + "vec2 getShiftedCoord(float diffH, float diffV){\n"
            + partPlacer2
            + " return vec2(coordX, coordY);\n"
            + "}\n";

    /**
     * Same as coordMapA with both axes mirrored (the front camera).
     */
    public static final String coordMapB = "float getCoordX(float t){ return 1.0 - sY - t*fH; }\n"
            + "float getCoordY(float s){ return 1.0 - sX - s*fW; }\n"
            + "vec2 getShiftedCoord(float diffH, float diffV){\n"
            + partPlacer2
            + " return vec2(coordX, coordY);\n"
            + "}\n";

    /**
     * Flip helper for shaders that declare flipH and flipV themselves.
     */
    public static final String coordMapC = "float getCoordX(float s){ return mix(s, 1.0-s, flipH); }\n"
            + "float getCoordY(float t){ return mix(t, 1.0-t, flipV); }\n";

    public static final String basicVertexShader = "uniform mat4 uMVPMatrix;\n"
            + "attribute vec4 vPosition;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + " gl_Position = uMVPMatrix * vPosition;\n"
            + " textureCoordinate = vec2((vPosition.x + 1.0) / 2.0, (1.0 - vPosition.y) / 2.0);\n"
            + "}\n";

    /**
     * The default fragment shader: flips, then turns by angle, then reads the sample window.
     */
    public static final String flipFragmentShader = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " uniform float flipH;\n"
            + " uniform float flipV;\n"
            + " uniform float angle;\n"
            + samplerDeclarations
            + "float getCoordX(float s){ return sX+ s*fW; }\n"
            + "float getCoordY(float t){ return sY+ t*fH; }\n"
            + headPlacer
            + "void main() { \n"
            + " float xx=mix(textureCoordinate.s, 1.0-textureCoordinate.s, flipH);\n"
            + " float yy=mix(textureCoordinate.t, 1.0-textureCoordinate.t, flipV);\n"
            + " float coordX= 0.5 - (cos(angle)+sin(angle))/2.0 + cos(angle)*xx + sin(angle)*yy;\n"
            + " float coordY= 0.5 + (sin(angle)-cos(angle))/2.0 + cos(angle)*yy - sin(angle)*xx;\n"
            + " texel = texture2D(inputImageTexture, vec2(getCoordX(coordX), getCoordY(coordY))).rgb;\n"
            + bodyPlacer
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    /**
     * Camera preview from an external OES texture; cameraPlacer must be replaced by a coordinate
     * map first.
     */
    public static final String oesFragmentShader = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + samplerDeclarations
            + cameraPlacer
            + headPlacer
            + "void main() { \n"
            + " float coordY=getCoordY(textureCoordinate.s);\n"
            + " float coordX=getCoordX(textureCoordinate.t);\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + bodyPlacer
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";
}
