package com.velsavex.corephoto.layout.shape;

/** {@link MirrorYBase} with the mirror flag set. */
public class FlaggedVariantB extends MirrorYBase {
    public FlaggedVariantB() {
        mirrorY = true;
    }
}
