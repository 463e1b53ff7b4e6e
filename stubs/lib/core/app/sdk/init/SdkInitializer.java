/*
 * Stand-in for the third-party SDK initializer the app calls at start-up (ads and analytics
 * set-up), which is not to be had here: there is nothing to set up, so init does nothing.
 */
package lib.core.app.sdk.init;

import android.app.Application;

public class SdkInitializer {
    public static void init(Application application) {
    }
}
