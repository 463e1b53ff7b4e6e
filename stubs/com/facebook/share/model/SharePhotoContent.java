/*
 * Stand-in for the Facebook SDK's SharePhotoContent (facebook-share), which is not used here:
 * the photos to post.
 */
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent {

    public static class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
