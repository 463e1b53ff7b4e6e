/*
 * Behaves like Shape8Layout4 except that its constructor sets mirrorX to true after super() returns.
 */
package com.velsavex.corephoto.layout.shape;

public class Shape8Layout5 extends Shape8Layout4 {
    public Shape8Layout5() {
        super();
        mirrorX = true;
    }
}
