/*
 * Stand-in for the Facebook SDK's ShareDialog (facebook-share), which is not used here: without
 * the SDK no content can be shown, so canShow answers false and the app tells the user instead.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return false;
    }

    public static void show(Activity activity, ShareContent content) {
    }

    public void show(ShareContent content, Mode mode) {
    }
}
