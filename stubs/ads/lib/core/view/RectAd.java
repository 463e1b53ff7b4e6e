/*
 * Stand-in for the ad SDK's rectangle (medium) ad view, which is not to be had here: it loads
 * and shows no ad and leaves the container as it is.
 */
package ads.lib.core.view;

import android.app.Activity;
import android.view.ViewGroup;

public class RectAd {
    public RectAd(Activity activity, ViewGroup container, boolean showOnLoad) {
    }

    public void destroy() {
    }
}
