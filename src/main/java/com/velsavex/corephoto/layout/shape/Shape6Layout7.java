package com.velsavex.corephoto.layout.shape;

/** {@link Shape6Layout6} with the mirror flag set. */
public class Shape6Layout7 extends Shape6Layout6 {
    public Shape6Layout7() {
        mirrorX = true;
    }
}
