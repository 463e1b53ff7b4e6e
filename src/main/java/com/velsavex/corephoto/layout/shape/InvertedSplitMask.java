/*
 * Behaves like GridCurve except that its constructor sets mirrorX to true after super() returns.
 */
package com.velsavex.corephoto.layout.shape;

public class InvertedSplitMask extends GridCurve {
    public InvertedSplitMask() {
        super();
        mirrorX = true;
    }
}
