/*
 * Paints a fixed-color border along the frame edges and discards interior fragments. setBorderSize
 * turns a thickness into fractions of the zoomed frame size, which bindUniforms sends as w and h.
 */
package com.velsavex.corephoto.blur;

import android.opengl.GLES20;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

public class FrameBorderFilter extends GlProgramFilter {

    /**
     * Colored within w of a side or h of the top or bottom; w=0.05 colors s below 0.05 and above
     * 0.95.
     */
    protected static String fragmentShader = "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform float w;\n" +
            " uniform float h;\n" +
            " void main() { \n" +
            "  float ds=abs(textureCoordinate.s-0.5);\n" +
            "  float dt=abs(textureCoordinate.t-0.5);\n" +
            "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(0.617, 0.046, 0.0625, 1.0); }else{discard;}}\n";

    private float borderWidth, borderHeight;

    public FrameBorderFilter() {

        super("", -1, -1, -1);

    }

    @Override
    protected String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    protected void bindUniforms() {
        int mp;
        mp = GLES20.glGetUniformLocation(this.programId, "w");
        GLES20.glUniform1f(mp, borderWidth);

        mp = GLES20.glGetUniformLocation(this.programId, "h");
        GLES20.glUniform1f(mp, borderHeight);
    }

    /**
     * Reads frame size and zoom at call time: 20 on a 400-wide frame at zoom 1 gives 0.05.
     */
    public void setBorderSize(float borderSize) {
        borderWidth = borderSize / (getFrameWidth() * zoom);
        borderHeight = borderSize / (getFrameHeight() * zoom);
    }


}
