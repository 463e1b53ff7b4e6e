package com.velsavex.corephoto.layout.shape;

/** {@link Shape6Layout9} with the mirror flag set. */
public class Shape6Layout10 extends Shape6Layout9 {
    public Shape6Layout10() {
        mirrorX = true;
    }
}
