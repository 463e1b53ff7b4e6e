/*
 * Stand-in for the Facebook SDK's SharePhoto (facebook-share), which is not used here: a photo
 * for a SharePhotoContent, built from its URI.
 */
package com.facebook.share.model;

import android.net.Uri;

public class SharePhoto {

    public static class Builder {
        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
