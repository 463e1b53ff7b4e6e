/*
 * Stand-in for the ad SDK's full-screen (interstitial) ad, which is not to be had here: show
 * shows nothing.
 */
package ads.lib.core.view;

public class InterstitialAd {
    public static void show() {
    }
}
