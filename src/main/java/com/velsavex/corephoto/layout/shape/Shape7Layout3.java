/*
 * Reuses Shape7Layout2's points and pieces, setting mirrorX in its constructor.
 */
package com.velsavex.corephoto.layout.shape;

public class Shape7Layout3 extends Shape7Layout2 {

    public Shape7Layout3() {
        mirrorX = true;
    }
}
