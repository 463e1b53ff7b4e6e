package com.velsavex.corephoto.layout.shape;

public class MaskedWedgeShape extends GridSevenCurveTallLayout {

    public MaskedWedgeShape() {
        mirrorX = true;
    }
}
