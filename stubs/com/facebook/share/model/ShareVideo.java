/*
 * Stand-in for the Facebook SDK's ShareVideo (facebook-share), which is not used here: a video
 * for a ShareVideoContent, built from its local URI.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareVideo {

    public static class Builder {
        public Builder setLocalUrl(Uri localUrl) {
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo();
        }
    }
}
