/*
 * EditText that hides the soft keyboard when Back reaches it ahead of the input method.
 */
package com.velsavex.corephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.aldalio.module.base.log.Logger;

/**
 * hide the soft keyboard on back pressed.
 */
public class IMEEditText extends AppCompatEditText {

    private static final String TAG = "IMEEditText";

    public IMEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Logger.log(TAG, "onKeyPreIme()");
        // The check is on key code alone, so hiding runs for both the down and the up event of
        // Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hide the soft keyboard
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(null != imm) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        // Returning false lets the Back key continue to normal dispatch, so the input method and
        // activity still receive it.
        return false;
    }
}
