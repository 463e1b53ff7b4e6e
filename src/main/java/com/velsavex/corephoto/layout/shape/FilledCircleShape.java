package com.velsavex.corephoto.layout.shape;

public class FilledCircleShape extends GridSevenCurveLayout {

    public FilledCircleShape() {
        mirrorX = true;
    }
}
