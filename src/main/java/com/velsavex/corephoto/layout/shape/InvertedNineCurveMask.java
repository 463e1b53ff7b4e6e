/*
 * Behaves like NineCurveMask except that its constructor sets mirrorY to true after super()
 * returns.
 */
package com.velsavex.corephoto.layout.shape;

public class InvertedNineCurveMask extends NineCurveMask {
    public InvertedNineCurveMask() {
        super();
        mirrorY = true;
    }
}
