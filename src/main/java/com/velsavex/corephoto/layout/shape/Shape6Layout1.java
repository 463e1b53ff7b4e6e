package com.velsavex.corephoto.layout.shape;

/** {@link Shape6Layout0} with the mirror flag set. */
public class Shape6Layout1 extends Shape6Layout0 {
    public Shape6Layout1() {
        mirrorY = true;
    }
}
