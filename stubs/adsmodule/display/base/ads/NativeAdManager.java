/*
 * Stand-in for the ad SDK's native-ad manager, which is not to be had here: there is never a
 * native ad, so getNativeAd gives null and the gallery shows only files.
 */
package adsmodule.display.base.ads;

import adsmodule.display.base.ads.nativeads.NativeAd;

public class NativeAdManager {
    public static NativeAd getNativeAd() {
        return null;
    }

    public static void destroyNativeAd(NativeAd nativeAd) {
    }
}
