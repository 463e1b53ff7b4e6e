package com.velsavex.corephoto.layout.shape;

/** {@link MirrorXSixBase} with the mirror flag set. */
public class FlaggedVariantC extends MirrorXSixBase {
    public FlaggedVariantC() {
        mirrorX = true;
    }
}
