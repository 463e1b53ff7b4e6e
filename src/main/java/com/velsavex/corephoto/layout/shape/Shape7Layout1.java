/*
 * Reuses Shape7Layout0's points and pieces, setting mirrorX in its constructor.
 */
package com.velsavex.corephoto.layout.shape;

public class Shape7Layout1 extends Shape7Layout0 {

    public Shape7Layout1() {
        mirrorX = true;
    }
}
