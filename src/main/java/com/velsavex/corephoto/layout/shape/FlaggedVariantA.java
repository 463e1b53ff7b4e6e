package com.velsavex.corephoto.layout.shape;

/** {@link MirrorXBase} with the mirror flag set. */
public class FlaggedVariantA extends MirrorXBase {
    public FlaggedVariantA() {
        mirrorX = true;
    }
}
