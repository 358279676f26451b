/*
 * String keys naming where a guest-mode back press happened, one per screen, plus a no-action
 * value.
 */
package co.renlatro.mentionmybiz.activities;

public interface OnGuestModeBackPressedActions {
    String NO_ACTION = "";
    String ACTION_BACK_PRESSED_BUSINESS_PROFILE = "ACTION_BACK_PRESSED_BUSINESS_PROFILE";
    String ACTION_BACK_PRESSED_MY_PROFILE = "ACTION_BACK_PRESSED_MY_PROFILE";
    String ACTION_BACK_PRESSED_HOME_FRAGMENT = "ACTION_BACK_PRESSED_HOME_FRAGMENT";
    String ACTION_BACK_PRESSED_SEARCH_RESULTS = "ACTION_BACK_PRESSED_SEARCH_RESULTS";
}
