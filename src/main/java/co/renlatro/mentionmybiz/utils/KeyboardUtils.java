/*
 * Hides or shows the soft keyboard through the activity's InputMethodManager.
 */
package co.renlatro.mentionmybiz.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void dismissKeyboard(Activity activity, View view) {
        // getCurrentFocus() and getView() may be null.
        if (activity != null && view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view's window token identifies the window. Flags of 0 hide the keyboard however
            // it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is visible
        // hides it. activity must not be null here.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
