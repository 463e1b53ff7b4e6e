/*
 * Stand-in for the ad SDK's preloader, which is not to be had here: nothing is preloaded, so
 * init and destroy do nothing.
 */
package ad.sdk.core.manager;

import android.app.Activity;

public class AdLoader {
    public static void init(Activity activity) {
    }

    public static void destroy() {
    }
}
