package com.velsavex.corephoto.effect.mirror;

import com.velsavex.corephoto.effect.MirrorBase;

public abstract class MirrorEffect extends MirrorBase {


    public MirrorEffect(int width, int height) {
        super(width, height);
    }

    // Type id shared by all mirror effects
    @Override
    public int getType() {
        return 7;
    }
}
