/*
 * Behaves like Shape9Layout2 except that its constructor sets mirrorY to true after super()
 * returns.
 */
package com.velsavex.corephoto.layout.shape;

public class Shape9Layout3 extends Shape9Layout2 {
    public Shape9Layout3() {
        super();
        mirrorY = true;
    }
}
