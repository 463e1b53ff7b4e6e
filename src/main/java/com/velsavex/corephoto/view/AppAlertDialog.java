/*
 * Material dialog builder with two forms: one reports the pressed button by sending a caller's
 * Message with arg1 set to BUTTON_POSITIVE or BUTTON_NEGATIVE, the other shows a single positive
 * button that just dismisses.
 */
package com.velsavex.corephoto.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velsavex.corephoto.R;

public class AppAlertDialog extends MaterialAlertDialogBuilder {
    private Message mResponse;
    /**
     * Ensures the shared Message is sent at most once, whichever button is pressed.
     */
    private boolean isClicked;

    public AppAlertDialog(Context context, int titleId, int messageId, int strNeg,
                          int strPos, Message messaged) {
        super(context, R.style.AppDialogTheme);
        setTitle(titleId);
        setMessage(context.getString(messageId));
        setPositiveButton(strPos, (dialogInterface, i) -> {
            if(!isClicked) {
                try {
                    mResponse.arg1 = DialogInterface.BUTTON_POSITIVE;
                    mResponse.sendToTarget();
                    // Set only after a successful send, so if sending throws, a later click tries
                    // again.
                    isClicked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });

        setNegativeButton(strNeg, (dialogInterface, i) -> {
            if(!isClicked) {
                try {
                    mResponse.arg1 = DialogInterface.BUTTON_NEGATIVE;
                    mResponse.sendToTarget();
                    isClicked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });
        // Assigned after the listeners are built, which works because they read it only when a
        // button is clicked.
        this.mResponse = messaged;
    }
    public AppAlertDialog(Context context, String title, String message, String strPos) {
        super(context, R.style.AppDialogTheme);
        setTitle(title);
        setMessage(message);
        // A null listener makes the button only dismiss the dialog.
        setPositiveButton(strPos, null);
    }

}
