/*
 * Stand-in for the Facebook SDK's ShareVideoContent (facebook-share), which is not used here:
 * the video to post and its description.
 */
package com.facebook.share.model;

public class ShareVideoContent extends ShareContent {

    public static class Builder {
        public Builder setVideo(ShareVideo video) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public ShareVideoContent build() {
            return new ShareVideoContent();
        }
    }
}
