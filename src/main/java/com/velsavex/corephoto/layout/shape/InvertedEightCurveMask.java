/*
 * Behaves like EightCurveMask except that its constructor sets mirrorX to true after super()
 * returns.
 */
package com.velsavex.corephoto.layout.shape;

public class InvertedEightCurveMask extends EightCurveMask {
    public InvertedEightCurveMask() {
        super();
        mirrorX = true;
    }
}
