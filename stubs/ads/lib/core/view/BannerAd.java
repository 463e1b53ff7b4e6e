/*
 * Stand-in for the ad SDK's banner view, which is not to be had here: it loads and shows no ad
 * and leaves the container as it is.
 */
package ads.lib.core.view;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAd {
    public BannerAd(Activity activity, ViewGroup container) {
    }

    public void destroy() {
    }
}
