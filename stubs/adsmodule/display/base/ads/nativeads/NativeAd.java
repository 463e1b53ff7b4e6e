/*
 * Stand-in for the ad SDK's native ad, which is not to be had here. NativeAdManager hands out
 * none, so no instance is ever made.
 */
package adsmodule.display.base.ads.nativeads;

public class NativeAd {
    public boolean isValid() {
        return false;
    }
}
