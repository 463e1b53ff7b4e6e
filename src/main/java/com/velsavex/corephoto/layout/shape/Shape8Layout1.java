/*
 * Behaves like Shape8Layout0 except that its constructor sets mirrorX to true after super()
 * returns.
 */
package com.velsavex.corephoto.layout.shape;

public class Shape8Layout1 extends Shape8Layout0 {
    public Shape8Layout1() {
        super();
        mirrorX = true;
    }
}
