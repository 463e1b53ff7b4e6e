package com.velsavex.corephoto.layout.shape;

/** {@link Shape6Layout2} with the mirror flag set. */
public class Shape6Layout3 extends Shape6Layout2 {
    public Shape6Layout3() {
        mirrorX = true;
    }
}
