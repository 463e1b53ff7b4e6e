/*
 * Turns a local File into a FileProvider content Uri and hands it to a share target picked by
 * button id: the Facebook SDK dialog, Instagram, Twitter or WhatsApp through package-restricted
 * ACTION_SEND intents, or the system chooser for Messenger and the generic button. The Facebook
 * and Instagram routes first show a dialog with an editable tag, copy the chosen text to the
 * clipboard, and then share. Every route casts the Activity to BusyLayerHost and shows its busy
 * layer before launching; in this class the layer is hidden only when sharing fails.
 */
package com.aldalio.module.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.crashlytics.android.Crashlytics;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.aldalio.module.base.busy.BusyLayerHost;
import com.aldalio.module.base.util.ToastHelper;

import java.io.File;

public class ShareHelper {

    /**
     * The authority is the app's package name followed by the suffix chosen below, e.g. the
     * package name plus ".files_provider" for a file under the internal root folder;
     * FileProvider.getUriForFile throws IllegalArgumentException if the file lies outside the
     * paths configured for that authority.
     */
    public static Uri getShareUri(Activity activity, File photoFile){
        PackageInfo packageInfo = ToastHelper.getPackageInfo(activity);
        String photoPath = photoFile.getPath();
        String providerStr = getProviderAuthority(activity, photoPath);
        return FileProvider.getUriForFile(activity, packageInfo.packageName + providerStr, photoFile);
    }

    private static String getProviderAuthority(Context cxt, String photoPath) {
        File dir = new File(cxt.getFilesDir(), cxt.getString(R.string.root_folder));
        // Uses a substring test, not a prefix test: the internal provider is picked only when the
        // files-dir root folder exists and the path contains its path; every other path goes to
        // the external provider.
        return dir.exists() && photoPath.contains(dir.getPath()) ? ".files_provider" : ".external_provider";
    }

    /**
     * Shares the file to the target that belongs to the clicked button.
     */
    public static void shareByButton(Activity activity, int btnId, File photoFile, String mimeType){
        // An id that matches none of these buttons does nothing.
        if(btnId == R.id.btn_facebook){
            shareToFacebook(activity, photoFile, mimeType);
        } else if(btnId == R.id.btn_instagram){
            shareToInstagram(activity, photoFile, mimeType);
        } else if(btnId == R.id.btn_twitter){
            shareToTwitter(activity, photoFile, mimeType);
        } else if(btnId == R.id.btn_whatsapp){
            shareToWhatsapp(activity, photoFile, mimeType);
        } else if(btnId == R.id.btn_messenger){
            shareToMessenger(activity, photoFile, mimeType);
        } else if(btnId == R.id.btn_share){
            shareToChooser(activity, photoFile, mimeType);
        }
    }

    public static void shareToFacebook(Activity activity, File photoFile, String mimeType) {
        // Shares id 2, which copyTagAndShare routes to the Facebook SDK, while 1 routes to
        // Instagram; any other value only copies the tag.
        int shareId = 2;
        showCopyTagDialog(activity, photoFile, mimeType, shareId);
    }

    /**
     * The edit box is pre-filled with the default tag; only the positive button continues to
     * copying and sharing, and cancelling leaves the clipboard untouched and shares nothing.
     */
    private static void showCopyTagDialog(final Activity activity, final File photoFile, final String mimeType, final int shareId){
        String title = activity.getString(R.string.title_get_more_likes);
        final String defaultTag = activity.getString(R.string.instagram_tag);

        final EditText edittext = new EditText(activity);
        edittext.setText(defaultTag);

        new AlertDialog.Builder(activity).setTitle(title).setView(edittext)
                .setPositiveButton(activity.getString(R.string.copy_and_share), (dialog, whichButton) -> {
                    // Falls back to the default tag only if the editor has no text object; an
                    // emptied box still passes the empty string.
                    if (edittext.getText() != null) {
                        copyTagAndShare(activity, photoFile, edittext.getText().toString(), mimeType, shareId);
                    } else {
                        copyTagAndShare(activity, photoFile, defaultTag, mimeType, shareId);
                    }
                }).setOnCancelListener(dialog -> {
        }).show();
    }

    private static void copyTagAndShare(Activity activity, File photoFile, String tag, String mimeType, int shareId){
        //copy the tag so the user can paste it into the post.
        ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The tag serves as both the clip label and the clip text.
        ClipData clip = ClipData.newPlainText(tag, tag);
        clipboard.setPrimaryClip(clip);

        if(shareId == 1){
            launchInstagram(activity, photoFile, mimeType, tag);
        } else if(shareId == 2){
            shareViaFacebookSdk(activity, photoFile, mimeType, tag);
        }
    }

    /**
     * Any exception, including one from getShareUri or from the BusyLayerHost cast, falls back to
     * the system chooser; when the dialog cannot show, the busy layer is hidden and a "not
     * installed" toast is shown instead.
     */
    private static void shareViaFacebookSdk(Activity activity, File photoFile, String mimeType, String caption) {
        try {
            Uri uri = getShareUri(activity, photoFile);
            ((BusyLayerHost) activity).showBusyLayer();
            if (mimeType.equals("image/*")) {
                // The photo is passed to the SDK as an image URL built from the content Uri.
                SharePhoto photo = new SharePhoto.Builder()
                        .setImageUrl(uri)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                if(ShareDialog.canShow(SharePhotoContent.class)){
                    ShareDialog.show(activity, content);
                    return;
                }
            } else if (mimeType.equals("video/*")){
                ShareVideo video = new ShareVideo.Builder()
                        .setLocalUrl(uri)
                        .build();
                ShareVideoContent.Builder contentBuilder = new ShareVideoContent.Builder()
                        .setVideo(video);
                // Video posts take their description from the instagram_tag string resource rather
                // than from the caption argument.
                contentBuilder.setContentDescription(activity.getString(R.string.instagram_tag));
                ShareVideoContent content = contentBuilder.build();
                ShareDialog shareDialog = new ShareDialog(activity);
                if (ShareDialog.canShow(ShareVideoContent.class)) {
                    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                    return;
                }
            } else {
                return;
            }
            ((BusyLayerHost) activity).hideBusyLayer();
            ToastHelper.showToast(activity, "Facebook not installed.");

        } catch (Exception e) {
            e.printStackTrace();
            shareToChooser(activity, photoFile, mimeType);
        }
    }

    /**
     * Checks for the Instagram package before the tag dialog, so a missing app is reported at once
     * and the dialog is not shown.
     */
    public static void shareToInstagram(Activity activity, File photoFile, String mimeType) {
        boolean isInstagramInstalled = ToastHelper.isAppInstalled("com.instagram.android", activity);
        if (isInstagramInstalled) {
            int shareId = 1;
            showCopyTagDialog(activity, photoFile, mimeType, shareId);
        } else {
            ToastHelper.showToast(activity, "Instagram not installed.");
        }
    }

    /**
     * The copied tag is also sent as EXTRA_TEXT; setPackage limits the intent to Instagram, and a
     * failed start hides the busy layer and reports the app as missing.
     */
    private static void launchInstagram(Activity activity, File photoFile, String mimeType, String caption){
        Uri uri = getShareUri(activity, photoFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        intent.setPackage("com.instagram.android");

        BusyLayerHost busyLayerHost = (BusyLayerHost) activity;
        busyLayerHost.showBusyLayer();

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            busyLayerHost.hideBusyLayer();
            ToastHelper.showToast(activity, "Instagram not installed.");
        }
    }

    public static void shareToMessenger(Activity activity, File photoFile, String mimeType) {
        // Messenger has no dedicated route and uses the generic chooser.
        shareToChooser(activity, photoFile, mimeType);
    }

    /**
     * Shows the system chooser so the user can pick any app to share with.
     */
    public static void shareToChooser(Activity activity, File photoFile, String mimeType) {
        BusyLayerHost busyLayerHost = (BusyLayerHost) activity;
        busyLayerHost.showBusyLayer();

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            // getShareUri runs inside the try, so a failure to build the Uri is also logged to
            // Crashlytics, hides the busy layer and shows the error toast.
            Uri uri = getShareUri(activity, photoFile);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Every chooser share also carries the instagram_tag string as its text.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.instagram_tag));
            activity.startActivity(Intent.createChooser(intent, "Share Photo"));
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            busyLayerHost.hideBusyLayer();
            ToastHelper.showToast(activity, "Error to share the photo.");
        }
    }

    public static void shareToTwitter(Activity activity, File photoFile, String mimeType) {
        BusyLayerHost busyLayerHost = (BusyLayerHost) activity;
        busyLayerHost.showBusyLayer();

        try {
            Uri uri = getShareUri(activity, photoFile);

            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.instagram_tag));
            // Restricted to the Twitter package, so starting it fails when that app is absent; the
            // catch hides the busy layer and shows a toast.
            intent.setPackage("com.twitter.android");

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(activity, "Twitter not installed.");
            busyLayerHost.hideBusyLayer();
        }
    }

    /**
     * Sends the file to WhatsApp directly.
     */
    public static void shareToWhatsapp(Activity activity, File photoFile, String mimeType) {
        BusyLayerHost busyLayerHost = (BusyLayerHost) activity;
        busyLayerHost.showBusyLayer();

        // Unlike the Twitter and chooser routes, this Uri is built before the try, so an exception
        // from getShareUri is not caught in this method.
        Uri uri = getShareUri(activity, photoFile);

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.instagram_tag));
        intent.setPackage("com.whatsapp");

        try {
            // The intent is wrapped in a chooser, but because the inner intent names the WhatsApp
            // package, only that app's activities are offered.
            activity.startActivity(Intent.createChooser(intent, "Share Photo"));
        } catch (Exception e) {
            e.printStackTrace();
            busyLayerHost.hideBusyLayer();
            ToastHelper.showToast(activity, "Whatsapp not installed on your device.");
        }
    }
}
