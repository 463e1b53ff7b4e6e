/*
 * Blender named B1 whose shader snippet is always empty, so it injects no shader code.
 */
package com.velsavex.corephoto.transition;

public class B1Blender extends BaseBlender {

    public B1Blender(){
        blenderName = "B1";
    }

    @Override
    public String getShaderCode() {

        String code;

        code="" ;

        return code;
    }
}
