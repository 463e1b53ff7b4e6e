/*
 * Drives the app's rating, sharing, feedback and social links. showRatingView inflates either a
 * rating bar or a share line into a ViewStub, and a rating the user sets opens a dialog that
 * routes to the store page (4 stars and up) or to an email chooser. The remaining static methods
 * fire ACTION_SEND or ACTION_VIEW intents. The only shared state is an integer counter in
 * AppConfig, read by showRatingView and incremented by either dialog's OK button, so once a user
 * accepts a dialog the rating bar is no longer offered. Each open* method tries a native app or
 * scheme first and falls back to a web URL.
 */
package com.velsavex.corephoto.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewStub;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.velsavex.corephoto.R;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class AppRateHelper {

    public static void shareApp(Activity activity){
        String appName = PhotoAppUtils.getAppName(activity);
        // A web store URL also works for recipients without a store app; the message is the app
        // name, a space, then this URL, while EXTRA_SUBJECT gets the name alone.
        String message = "https://play.google.com/store/apps/details?id="
                + ToastHelper.getPackageInfo(activity).packageName;

        String sendMsg = appName + " " + message;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sendMsg);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);

        // Wrapping the intent in a chooser makes the user pick the target app each time instead of
        // a remembered default.
        activity.startActivity(Intent.createChooser(shareIntent, "Share this App"));
    }

    public static void showRatingView(final Activity activity, ViewStub rateViewStub){
        // With a null stub the method does nothing.
        if (rateViewStub != null) {
            // The same counter that the OK buttons in showRatingDialog increment; below 1,
            // including the default 0 when nothing was stored, the rating bar is offered,
            // otherwise the share line.
            int showCount = AppConfig.peekInstance().getInt("", 0);
            if (showCount < 1) {
                rateViewStub.setLayoutResource(R.layout.include_preview_rating);
                // A ViewStub replaces itself on inflate and can be inflated only once, so the
                // layout resource has to be set before this call in both branches.
                View view = rateViewStub.inflate();
                RatingBar ratingRb = view.findViewById(R.id.rating_rb);
                ratingRb.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    Logger.debug("HomeUtils", "rating:" + rating);
                    // fromUser is false for programmatic changes, so only a touch on the bar opens
                    // a dialog, and each such change opens a new one.
                    if (fromUser) {
                        showRatingDialog(activity, rating);
                    }
                });
            } else {
                rateViewStub.setLayoutResource(R.layout.include_share_line);
                rateViewStub.inflate();
            }
        }
    }

    private static void showRatingDialog(final Context context, final float rating) {
        AlertDialog.Builder builder;
        String title;
        // Ratings of 4 and up go to the store and anything lower to feedback; for example 3.5
        // shows the Feedback dialog and 4.0 the Rate dialog.
        if (rating >= 4) {
            title = "Rate";
            builder = new AlertDialog.Builder(context, R.style.AppDialogTheme)
                    .setTitle(title)
                    .setMessage("Would you please give us 5 stars?")
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> {
                            })
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> {
                                // Only OK bumps the counter; Cancel leaves it unchanged, so the
                                // rating bar is inflated again the next time showRatingView runs.
                                int showCount = AppConfig.peekInstance().getInt("", 0);
                                AppConfig.peekInstance().putInt("", showCount+1);
                                openPlayStore(context);
                            }
                    );
        } else {
            title = "Feedback";
            builder = new AlertDialog.Builder(context, R.style.AppDialogTheme)
                    .setTitle(title)
                    .setMessage("Would you please give us some feedback?")
                    .setNegativeButton(android.R.string.cancel,
                            (dialog, which) -> {
                            })
                    .setPositiveButton(android.R.string.ok,
                            (dialog, which) -> {
                                int showCount = AppConfig.peekInstance().getInt("", 0);
                                AppConfig.peekInstance().putInt("", showCount+1);
                                sendFeedback(context);
                            }
                    );
        }
        builder.show();
    }

    public static void sendFeedback(Context context) {
        String packageName = ToastHelper.getPackageInfo(context).packageName;
        String feedbackEmail = context.getString(R.string.feedback_email);

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        PackageManager pm = context.getPackageManager();

        // Lists every activity that accepts a plain-text ACTION_SEND; this probe intent only
        // serves the query and is never started.
        List<ResolveInfo> dataList = pm.queryIntentActivities(email, 0);
        if (!dataList.isEmpty()) {
            List<Intent> intentList = new ArrayList<>();
            for (ResolveInfo resolveInfo : dataList) {
                // Keeps only handlers whose lowercased package name contains "email" or the given
                // mail package name; for example com.example.email passes while a messaging app
                // does not.
                if (resolveInfo.activityInfo.packageName.toLowerCase()
                        .contains("email")
                        || resolveInfo.activityInfo.packageName.toLowerCase()
                        .contains("com.google.android.gm")) {
                    Intent newEmail = new Intent(Intent.ACTION_SEND);
                    newEmail.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{feedbackEmail});  //E-mail
                    newEmail.putExtra(Intent.EXTRA_SUBJECT,
                            "[Feedback]: " + packageName);  //Subject
                    newEmail.setType("text/plain");
                    // Pinning each intent to its package makes every chooser entry open that one
                    // app directly.
                    newEmail.setPackage(
                            resolveInfo.activityInfo.packageName);
                    intentList.add(newEmail);
                }
            }
            // With no matching app nothing is started and the user gets no message.
            if (intentList.size() > 0) {
                // The chooser needs one base intent, so the first match is removed from the list
                // to become the target and the rest go in as EXTRA_INITIAL_INTENTS; three matches
                // give one target plus two extra entries.
                Intent intent = Intent.createChooser(
                        intentList.remove(0),
                        "Send Feedback");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        intentList.toArray(new Parcelable[]{}));
                context.startActivity(intent);
            }

        }
    }

    public static void openTwitter(Context context) {
        try {
            // Tries the app scheme with the handle from tw_app_id; if no activity handles it,
            // startActivity throws and the catch falls back to the web profile at tw_page_id.
            Intent twitterIntent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("twitter://user?screen_name="
                            + context.getString(R.string.tw_app_id)));
            context.startActivity(twitterIntent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("https://twitter.com/" + context.getString(R.string.tw_page_id)));
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                // If the browser fallback also fails, the error is only printed and the call
                // returns with nothing opened.
                e1.printStackTrace();
            }
        }
    }

    public static void openFacebook(Context context) {
        String FACEBOOK_APP_ID = context.getString(R.string.fb_app_id);
        String FACEBOOK_PAGE_ID = context.getString(R.string.fb_page_id);
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // skips straight to the web page; note the app link uses fb_app_id while the web URL
            // uses fb_page_id.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://page/" + FACEBOOK_APP_ID));
            context.startActivity(facebookIntent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/" +
                            FACEBOOK_PAGE_ID));
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void openPlayStore(Context context) {
        String packageName = ToastHelper.getPackageInfo(context).packageName;
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anf) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));
        }
    }

    public static void openInstagram(Context context) {
        try {
            Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.in_app_id)));
            // Setting the package limits the view to that one app, so when it is absent
            // startActivity throws and the catch opens in_page_id with any handler.
            instagram.setPackage("com.instagram.android");
            context.startActivity(instagram);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(context.getString(R.string.in_page_id)));
            try {
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void rateApp(Activity activity) {
        openPlayStore(activity);
    }

    public static void showAppRate(Activity activity, ViewStub rateViewStub) {
        showRatingView(activity, rateViewStub);
    }

    public static void setupRateView(Activity activity, ViewStub rateViewStub) {
        showRatingView(activity, rateViewStub);
    }
}
