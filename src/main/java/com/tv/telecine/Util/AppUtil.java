/*
 * Holds a static helper that asks the system input method service to show the soft keyboard for a
 * given field.
 */
package com.tv.telecine.Util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class AppUtil {

    /**
     * Opens the on-screen keyboard for the field.
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
