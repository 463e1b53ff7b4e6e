/*
 * Stand-in for the ad SDK's manager, which is not to be had here: there are no ads to set up
 * or release, so init and destroy do nothing.
 */
package ad.sdk.core.manager;

import android.app.Activity;

public class AdManager {
    public static void init(Activity activity) {
    }

    public static void destroy() {
    }
}
